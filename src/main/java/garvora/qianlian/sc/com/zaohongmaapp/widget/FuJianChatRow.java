/*
 * Renders a chat row for a message that carries the string attributes "name" and "size", and shows
 * them in two text views. It overrides EaseChatRow hooks: the layout is chosen by message
 * direction, the two views are looked up by id, their texts are filled from the attributes, and
 * the progress bar and status view are toggled by the message's send status. On success it shows a
 * read count for ding messages and registers userUpdateListener, whose updates flow into
 * onAckUserUpdate and refresh the same ackedView.
 */
package garvora.qianlian.sc.com.zaohongmaapp.widget;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.model.EaseDingMessageHelper;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.exceptions.HyphenateException;

import java.util.List;

import garvora.qianlian.sc.com.zaohongmaapp.R;

public class FuJianChatRow extends EaseChatRow {

    private TextView name,size;

    /**
     * Passes on only the number of users who acknowledged, not the names; it is registered in
     * onMessageSuccess.
     */
    private EaseDingMessageHelper.IAckUserUpdateListener userUpdateListener = new EaseDingMessageHelper.IAckUserUpdateListener() {
        @Override
        public void onUpdate(List<String> userList) {
            onAckUserUpdate(userList.size());
        }
    };
    public FuJianChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        // Only RECEIVE uses the received layout; every other direction falls back to the send
        // layout.
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ?
                R.layout.chat_fujian_received : R.layout.chat_fujian_send, this);
    }

    @Override
    protected void onFindViewById() {
        name=(TextView) findViewById(R.id.tv_name);
        size=(TextView) findViewById(R.id.tv_size);
    }

    @Override
    protected void onViewUpdate(EMMessage msg) {
        // Any status outside these four cases leaves the progress bar and status view as they
        // were.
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
            default:
                break;
        }
    }

    @Override
    protected void onSetUpView() {
        // If reading "name" throws, "size" is never read, so both texts keep their previous
        // values; the exception is only printed.
        try {
            name.setText(message.getStringAttribute("name"));
            size.setText(message.getStringAttribute("size"));
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
    }

    public void onAckUserUpdate(final int count) {
        if (ackedView != null) {
            // post queues the update on the view's message queue, so it runs on the UI thread
            // whatever thread the listener fires on.
            ackedView.post(new Runnable() {
                @Override
                public void run() {
                    ackedView.setVisibility(View.VISIBLE);
                    ackedView.setText(String.format(getContext().getString(R.string.group_ack_read_count), count));
                }
            });
        }
    }

    private void onMessageCreate() {

        progressBar.setVisibility(View.VISIBLE);
        statusView.setVisibility(View.GONE);
    }
    private void onMessageSuccess() {
        progressBar.setVisibility(View.GONE);
        statusView.setVisibility(View.GONE);
        if (EaseDingMessageHelper.get().isDingMessage(message)) {
            if (ackedView != null) {
                ackedView.setVisibility(View.VISIBLE);
                List<String> userList = EaseDingMessageHelper.get().getAckUsers(message);
                // A null ack list counts as zero, so a ding message nobody has read yet shows a
                // count of 0.
                int count = userList == null ? 0 : userList.size();
                ackedView.setText(String.format(getContext().getString(R.string.group_ack_read_count), count));
            }
        }
        // Registered on every successful message, ding or not, so later ack updates can still
        // reach onAckUserUpdate.
        EaseDingMessageHelper.get().setUserUpdateListener(message, userUpdateListener);
    }
    private void onMessageError() {
        progressBar.setVisibility(View.GONE);
        statusView.setVisibility(View.VISIBLE);
    }

    private void onMessageInProgress() {
        progressBar.setVisibility(View.VISIBLE);
        statusView.setVisibility(View.GONE);
    }
}
