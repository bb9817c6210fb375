/*
 * Edits a short note of at most 20 characters, prefilled from the "PARAMS" extra. The user can
 * insert preset phrases from R.array.array_leavemsg by tapping grid cells. The text watcher cuts
 * input to 20 characters and keeps the remaining count shown. The top-right action returns the
 * trimmed note under "PARAMS" with RESULT_OK, unless it contains emoji. Back and top-left close
 * without setting a result, so the caller receives the default cancelled result.
 */
package com.elsara.passenger.module.note;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynemex.base.BaseAty;
import com.cynemex.base.request.RequestConfig;
import com.cynemex.base.request.ResponseBean;
import com.cynemex.base.utils.EmojiUtil;
import com.cynemex.base.utils.KeyboardUtil;
import com.cynemex.base.utils.LogUtil;
import com.cynemex.base.utils.ToastUtil;
import com.elsara.passenger.R;
import com.elsara.taxicommon.data.bean.WordBean;
import com.elsara.taxicommon.data.entity.WordInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加常用语的Aty.
 */
public class WordAty extends BaseAty implements AdapterView.OnItemClickListener {

    /**
     * The context must be an Activity, or the cast throws. The result comes back to that activity
     * with request code 106.
     */
    public static void start(Context context, String content) {

        Intent intent = new Intent(context, WordAty.class);
        intent.putExtra("PARAMS", content);
        ((Activity) context).startActivityForResult(intent, 106);
    }

    private EditText noteEdit;
    private TextView countText;

    private GridView gridView;

    private WordAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_word);
        // initViews creates the adapter, so it must run before loadLeaveMessages.
        initViews();

        loadLeaveMessages();
    }

    private void loadLeaveMessages() {

        String[] array = getResources().getStringArray(R.array.array_leavemsg);
        List<WordInfo> items = new ArrayList<>();
        // Each phrase's id is its array index as a string; for example, the third phrase gets "2".
        for (int i = 0; i < array.length; i++) {
            WordInfo wordInfo = new WordInfo();
            wordInfo.setId(String.valueOf(i));
            wordInfo.setLeaveMsg(array[i]);
            items.add(wordInfo);
        }
        adapter.setItems(items);
    }

    private void initViews() {

        ImageView imgTopLeft = (ImageView) findViewById(R.id.imgTopLeft);
        imgTopLeft.setImageResource(R.drawable.sel_topleft);

        noteEdit = (EditText) findViewById(R.id.noteValue);
        countText = (TextView) findViewById(R.id.tvCount);

        String note = getIntent().getStringExtra("PARAMS");
        if (!TextUtils.isEmpty(note)) {
            noteEdit.setText(note);
            noteEdit.setSelection(note.length());
            // Example: a 7-character note shows 13. With no note, the counter keeps its layout
            // text.
            int count = 20 - note.length();
            countText.setText(String.valueOf(count));
        }

        // The watcher is attached after the prefill, so it reacts only to later edits.
        noteEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 20) {
                    ToastUtil.getInstance().show("最多输入20个字");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                String text = s.toString();
                // Keeps the first 20 characters and clamps the cursor to 20. Example: 25
                // characters with the cursor at 25 become 20 characters, cursor 20, counter 0. The
                // setText call runs the watcher again with 20 characters, which then only updates
                // the counter.
                if (text.length() > 20) {
                    int pos = noteEdit.getSelectionStart();
                    if (pos > 20) {
                        pos = 20;
                    }

                    String newString = text.substring(0, 20);
                    noteEdit.setText(newString);
                    noteEdit.setSelection(pos);
                    text = newString;
                }

                int count = 20 - text.length();
                countText.setText(String.valueOf(count));
            }
        });

        gridView = (GridView) findViewById(R.id.gridView);
        // A transparent selector hides the grid's press highlight.
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

        adapter = new WordAdapter(this, new ArrayList<WordInfo>());
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        WordInfo wordInfo = adapter.getWordInfo(position);
        // A tap on the null padding cell only logs an error.
        if (wordInfo == null) {
            LogUtil.error("获取到的item为空");
        } else {
            int index = noteEdit.getSelectionStart();
            String value = wordInfo.getLeaveMsg();
            // A Chinese comma is prefixed unless the cursor is at 0, even with no cursor (-1). The
            // phrase is inserted at a cursor inside the text, and appended otherwise.
            if (index != 0) {
                value = "，" + value;
            }
            Editable editable = noteEdit.getEditableText();
            if (index >= 0 && index < editable.length()) {
                editable.insert(index, value);
            } else {
                editable.append(value);
            }
        }
    }

    @Override
    public void requestSuccess(ResponseBean response, RequestConfig config) {
        super.requestSuccess(response, config);
        // The response is taken to be a WordBean, and its list replaces the grid content.
        WordBean bean = (WordBean) response;
        List<WordInfo> items = bean.getData();
        adapter.setItems(items);
    }

    @Override
    public void topRightClick(View view) {
        // Repeated quick taps are ignored, so the result is set and finish is called once.
        if (isFastClick()) {
            return;
        }

        String content = noteEdit.getText().toString().trim();
        // Emoji are rejected with a toast, and the screen stays open.
        if (EmojiUtil.containsEmoji(content)) {
            showToast(R.string.qx_unsupport_emoji);
            return;
        }

        Intent intent = new Intent();
        intent.putExtra("PARAMS", content);
        setResult(RESULT_OK, intent);
        closeAndFinish();
    }

    @Override
    public void topLeftClick(View view) {

        closeAndFinish();
    }

    @Override
    public void onBackPressed() {
        closeAndFinish();
    }

    private void closeAndFinish() {

        // The keyboard is hidden from noteEdit before finishing, so it does not stay up over the
        // previous screen.
        KeyboardUtil.hideKeyboard(noteEdit);
        finish();
    }
}
