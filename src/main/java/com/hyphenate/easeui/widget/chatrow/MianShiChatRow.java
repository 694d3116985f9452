/*
 * Renders an interview-invitation card from the message's string attributes (interview_time, site,
 * name, mobile and remarks), using a received or sent layout based on direction. onSetUpView fills
 * the five text views that onFindViewById looks up, so that lookup must come first.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.R;
import com.hyphenate.exceptions.HyphenateException;

public class MianShiChatRow extends EaseChatRow {
    public MianShiChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }


    private TextView tv_time;
    private TextView tv_address;
    private TextView tv_man;
    private TextView tv_phone;
    private TextView tv_content;

    @Override
    protected void onInflateView() {
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ? R.layout.chat_mianshi_received : R.layout.chat_mianshi_send, this);
    }

    @Override
    protected void onFindViewById() {
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_man = (TextView) findViewById(R.id.tv_man);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_content = (TextView) findViewById(R.id.tv_content);
    }

    /**
     * Status changes do not alter this row's views.
     */
    @Override
    protected void onViewUpdate(EMMessage msg) {

    }

    @Override
    protected void onSetUpView() {
        // An exception from any attribute read stops the remaining fields from being filled; it is
        // only printed.
        try {
            tv_time.setText("面试时间："+message.getStringAttribute("interview_time"));
            // Appending "" makes a null attribute show as the text "null" instead of clearing the
            // view; remarks below works the same way.
            tv_address.setText(message.getStringAttribute("site")+"");
            tv_man.setText("联系人："+message.getStringAttribute("name"));
            SpannableStringBuilder spannableString = new SpannableStringBuilder("联系电话：" + message.getStringAttribute("mobile"));
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#666666"));
            // Indexes 0 to 5 cover the five-character label "联系电话：", so only the label turns grey
            // (#666666) and the number keeps the view's own colour.
            spannableString.setSpan(colorSpan, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_phone.setText(spannableString);
            tv_content.setText(message.getStringAttribute("remarks")+"");
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
    }

}
