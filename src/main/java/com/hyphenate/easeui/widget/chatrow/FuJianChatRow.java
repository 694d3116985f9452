/*
 * Renders a chat message as a card showing its "title" and "size" string attributes, using a
 * received or sent layout based on message direction. onSetUpView fills the two text views that
 * onFindViewById looks up, so that lookup must already be done. onViewUpdate turns the send status
 * into progress-spinner and status-icon visibility. On success, a ding message also shows how many
 * users acknowledged it, and a listener is registered so later acknowledgement changes repost the
 * count onto ackedView.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.model.EaseDingMessageHelper;
import com.hyphenate.exceptions.HyphenateException;

import java.util.List;

public class FuJianChatRow extends EaseChatRow {
    public FuJianChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }


    private TextView name;
    private TextView size;


    @Override
    protected void onInflateView() {
        // Any direction other than RECEIVE, including SEND, uses the sent layout.
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ? R.layout.chat_fujian_received : R.layout.chat_fujian_send, this);
    }

    @Override
    protected void onFindViewById() {
        name = (TextView) findViewById(R.id.tv_name);
        size = (TextView) findViewById(R.id.tv_size);
    }

    @Override
    protected void onViewUpdate(EMMessage msg) {
        // Statuses without a case leave the progress and status views as they were.
        switch (msg.status()) {
            case CREATE:
                onMessageCreate();
                break;
            case SUCCESS:
                onMessageSuccess();
                break;
            case FAIL:
                onMessageError();
                break;
            case INPROGRESS:
                onMessageInProgress();
                break;
        }
    }

    @Override
    protected void onSetUpView() {
        // A failed read of "title" skips the "size" read too; the error is only printed and the
        // views keep whatever text they already had.
        try {
            name.setText(message.getStringAttribute("title"));
            size.setText(message.getStringAttribute("size"));
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes on only the size of the acknowledged-user list, so the row shows a count, not names.
     */
    private EaseDingMessageHelper.IAckUserUpdateListener userUpdateListener = new EaseDingMessageHelper.IAckUserUpdateListener() {
        @Override
        public void onUpdate(List<String> userList) {
            onAckUserUpdate(userList.size());
        }

    };

    /**
     * Posting to ackedView moves the update onto that view's thread, whatever thread calls this;
     * with count 3 the text becomes group_ack_read_count formatted with 3. Rows whose layout has
     * no acked view ignore the call.
     */
    public void onAckUserUpdate(final int count) {
        if (ackedView != null) {
            ackedView.post(new Runnable() {

                @Override
                public void run() {
                    ackedView.setVisibility(View.VISIBLE);
                    ackedView.setText(String.format(getContext().getString(R.string.group_ack_read_count), count));
                }
            });
        }
    }

    /**
     * Create and in-progress look the same: spinner shown, status icon hidden.
     */
    private void onMessageCreate() {
        progressBar.setVisibility(View.VISIBLE);
        statusView.setVisibility(View.GONE);
    }

    private void onMessageSuccess() {
        progressBar.setVisibility(View.GONE);
        statusView.setVisibility(View.GONE);

        // message is dingMessage show acked users view
        if (EaseDingMessageHelper.get().isDingMessage(message)) {
            if (ackedView != null) {
                ackedView.setVisibility(View.VISIBLE);
                List<String> userList = EaseDingMessageHelper.get().getAckUsers(message);
                // A null list from the helper counts as 0 acknowledgements.
                int count = userList == null ? 0 : userList.size();
                ackedView.setText(String.format(getContext().getString(R.string.group_ack_read_count), count));
            }
        }
        // Registered on every successful message, ding or not, so the helper can push later
        // acknowledgement changes through to onAckUserUpdate.
        EaseDingMessageHelper.get().setUserUpdateListener(message, userUpdateListener);
    }

    /**
     * Failure hides the spinner and shows the status icon.
     */
    private void onMessageError() {
        progressBar.setVisibility(View.GONE);
        statusView.setVisibility(View.VISIBLE);
    }

    private void onMessageInProgress() {
        progressBar.setVisibility(View.VISIBLE);
        statusView.setVisibility(View.GONE);
    }

}
