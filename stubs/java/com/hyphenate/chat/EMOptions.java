// Stand-in for the hyphenate chat SDK (not its code): chat options passed to init; nothing to set here.
package com.hyphenate.chat;

public class EMOptions {
}
