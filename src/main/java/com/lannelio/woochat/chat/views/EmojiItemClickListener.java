/*
 * Handles taps on one page of the emoji picker. It turns the tapped code point into text and edits
 * the chat input of the MessageInputController that the picker's listener is cast to, either
 * sending a delete key event or inserting the emoji over the current selection.
 */
package com.lannelio.woochat.chat.views;

import android.text.Editable;
import android.view.KeyEvent;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;

import app.chat.input.MessageInputController;
import app.ui.binding.EditBinding;

import emoji.EmojiListener;

import d8.ChatInputBinding;
import d8.ChatInputHolder;

public final class EmojiItemClickListener implements listener.OnItemClickListener {

    public final EmojiUnicodePickerView owner;

    public final EmojiUnicodePickerView.EmojiPageAdapter pageAdapter;
    public final EmojiUnicodePickerView.EmojiItemAdapter itemAdapter;

    public EmojiItemClickListener(EmojiUnicodePickerView owner, EmojiUnicodePickerView.EmojiPageAdapter pageAdapter, EmojiUnicodePickerView.EmojiItemAdapter itemAdapter) {
        this.owner = owner;
        this.pageAdapter = pageAdapter;
        this.itemAdapter = itemAdapter;
    }


    // Inserts the clicked emoji at the cursor of the chat input, or deletes on "/DEL"
    @Override
    public final void onItemClick(BaseQuickAdapter adapter, int position) {
        EmojiListener listener = owner.listener;
        // Character.toChars yields a surrogate pair for code points above 0xFFFF, so the emoji
        // string is two chars long.
        String emoncharcter = new String(Character.toChars(itemAdapter.getItem(position)));
        // The picker's listener must be a MessageInputController; any other EmojiListener type
        // makes this cast throw ClassCastException.
        ChatInputHolder holder = ((MessageInputController) listener).getViews();
        Editable text = ((EditText) ((EditBinding) holder.inputBinding.inputBar.editLayout).editText).getText();
        boolean isDelete = emoncharcter.equals("/DEL");
        ChatInputBinding inputBinding = holder.inputBinding;
        if (isDelete) {
            ((EditText) ((EditBinding) inputBinding.inputBar.editLayout).editText)
                    .dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        } else {
            int selectionStart = ((EditText) ((EditBinding) inputBinding.inputBar.editLayout).editText).getSelectionStart();
            int selectionEnd = ((EditText) ((EditBinding) inputBinding.inputBar.editLayout).editText).getSelectionEnd();
            // A negative start is clamped to 0 and a negative end falls back to the start. With
            // the cursor at 5 and no selection, the emoji is inserted at 5; a selection from 2 to
            // 6 is replaced by it.
            if (selectionStart < 0) {
                selectionStart = 0;
            }
            text.replace(selectionStart, selectionEnd >= 0 ? selectionEnd : selectionStart, emoncharcter);
        }

    }
}
