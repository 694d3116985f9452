/*
 * Renders a candidate card: a round avatar loaded with Glide from the "head" attribute, plus name,
 * position, salary, education, experience and job-status text, using a received or sent layout
 * based on direction. The last three fields are hidden when their attribute is empty or "null",
 * while name, position and salary stay visible. onSetUpView depends on the views that
 * onFindViewById looks up.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.utils.SafeUtil;
import com.hyphenate.exceptions.HyphenateException;

public class ZaiXianChatRow extends EaseChatRow {
    public ZaiXianChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }


    private TextView tv_name;
    private ImageView iv_head;
    private TextView tv_work;
    private TextView tv_price;
    private TextView tv_edu;
    private TextView tv_exp;
    private TextView tv_status;

    @Override
    protected void onInflateView() {
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ? R.layout.chat_zaixian_received : R.layout.chat_zaixian_send, this);
    }

    @Override
    protected void onFindViewById() {
        tv_name = (TextView) findViewById(R.id.tv_name);
        iv_head = (ImageView) findViewById(R.id.iv_head);
        tv_work = (TextView) findViewById(R.id.tv_work);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_edu = (TextView) findViewById(R.id.tv_edu);
        tv_exp = (TextView) findViewById(R.id.tv_exp);
        tv_status = (TextView) findViewById(R.id.tv_status);
    }

    @Override
    protected void onViewUpdate(EMMessage msg) {

    }

    @Override
    protected void onSetUpView() {
        // One failing attribute read ends the whole setup, so later fields and the visibility
        // rules are skipped.
        try {
            // set the user avatar
            RequestOptions options = new RequestOptions();
            // Caches both the downloaded and the transformed image on disk, shows the default
            // avatar while loading, and crops the result to a circle.
            options.diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.ease_default_avatar)
                    .circleCrop();
            Glide.with(context).load(message.getStringAttribute("head")).apply(options).into(iv_head);
            tv_name.setText(message.getStringAttribute("name"));
            tv_work.setText(message.getStringAttribute("position"));
            tv_price.setText(message.getStringAttribute("salary"));
            tv_edu.setText(message.getStringAttribute("education"));
            tv_exp.setText(message.getStringAttribute("job_experience"));
            tv_status.setText(message.getStringAttribute("job_status"));
            // Each attribute is read a second time here to decide visibility; the text was already
            // set above, so a hidden view still holds its value.
            tv_edu.setVisibility(SafeUtil.isStrSafe(message.getStringAttribute("education")) ? View.VISIBLE : View.GONE);
            tv_exp.setVisibility(SafeUtil.isStrSafe(message.getStringAttribute("job_experience")) ? View.VISIBLE : View.GONE);
            // For example, job_status "NULL" hides tv_status, because the check ignores letter
            // case.
            tv_status.setVisibility(SafeUtil.isStrSafe(message.getStringAttribute("job_status")) ? View.VISIBLE : View.GONE);
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
    }

}
