// Stand-in for the hyphenate chat SDK (not its code): the body of a message.
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
