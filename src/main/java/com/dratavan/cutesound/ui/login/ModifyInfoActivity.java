/*
 * Shows a text field under the title passed in the "title" extra. On save it returns the trimmed
 * text to the caller with RESULT_OK and closes.
 */
package com.dratavan.cutesound.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseActivity;

/**
 * Edits one text (nick or description) and answers it to the opener as "contentNick" and "content".
 */
public class ModifyInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_info);
        initTitleBar(getIntent().getStringExtra("title"));
        EditText etContent = findViewById(R.id.et_content);
        findViewById(R.id.btn_save).setOnClickListener(v -> {
            String content = etContent.getText().toString().trim();
            // Blank or whitespace-only input is refused, because trimming leaves it empty; the
            // screen stays open.
            if (TextUtils.isEmpty(content)) {
                toast("内容不能为空");
                return;
            }
            // The same text is put under both keys, so a caller can read either one.
            setResult(RESULT_OK, new Intent().putExtra("contentNick", content).putExtra("content", content));
            finish();
        });
    }
}
