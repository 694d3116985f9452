/*
 * Renders a job-posting card from the message's title, salary, jobDescription, workplace,
 * work_experience and education attributes, using a received or sent layout based on direction.
 * The three tag views are hidden when their attribute is empty or "null", while title, salary and
 * description always show. onSetUpView depends on the views that onFindViewById looks up.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.utils.SafeUtil;
import com.hyphenate.exceptions.HyphenateException;

public class ZhiWeiChatRow extends EaseChatRow {
    public ZhiWeiChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }


    private TextView tv_name;
    private TextView tv_price;
    private TextView tv_edu;
    private TextView tv_exp;
    private TextView tv_status;
    private TextView tv_content;

    @Override
    protected void onInflateView() {
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ? R.layout.chat_zhiwei_received : R.layout.chat_zhiwei_send, this);
    }

    @Override
    protected void onFindViewById() {
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_edu = (TextView) findViewById(R.id.tv_edu);
        tv_exp = (TextView) findViewById(R.id.tv_exp);
        tv_status = (TextView) findViewById(R.id.tv_status);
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
        // An exception from any read stops all later fields and visibility settings; it is only
        // printed.
        try {
            tv_name.setText(message.getStringAttribute("title"));
            tv_price.setText(message.getStringAttribute("salary"));
            tv_content.setText(message.getStringAttribute("jobDescription"));
            // tv_edu holds "workplace" and tv_status holds "education"; the visibility checks
            // below keep the same pairing.
            tv_edu.setText(message.getStringAttribute("workplace"));
            tv_exp.setText(message.getStringAttribute("work_experience"));
            tv_status.setText(message.getStringAttribute("education"));
            // Text is set first, so a view hidden here still holds its value; an empty string or
            // "Null" both hide it.
            tv_edu.setVisibility(SafeUtil.isStrSafe(message.getStringAttribute("workplace")) ? View.VISIBLE : View.GONE);
            tv_exp.setVisibility(SafeUtil.isStrSafe(message.getStringAttribute("work_experience")) ? View.VISIBLE : View.GONE);
            tv_status.setVisibility(SafeUtil.isStrSafe(message.getStringAttribute("education")) ? View.VISIBLE : View.GONE);
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
    }

}
