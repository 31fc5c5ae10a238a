/* Stand-in for qrcodelib (io.github.xudaojie.qrcodelib), which no registry serves: only the members this app calls. */
package io.github.xudaojie.qrcodelib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Scanner screen without a camera: the code is typed into a text field. OK returns it as
 * RESULT_OK with the code in the "result" extra and closes; back closes with RESULT_CANCELED.
 */
public class CaptureActivity extends Activity {

    public static final String EXTRA_RESULT = "result";

    private EditText codeInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(padding, padding, padding, padding);

        TextView hint = new TextView(this);
        hint.setText("Enter the code");
        root.addView(hint);

        codeInput = new EditText(this);
        codeInput.setSingleLine(true);
        codeInput.setInputType(InputType.TYPE_CLASS_TEXT);
        root.addView(codeInput, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Button ok = new Button(this);
        ok.setText("OK");
        ok.setOnClickListener(v -> returnCode());
        root.addView(ok);

        setContentView(root);
    }

    private void returnCode() {
        String code = codeInput.getText().toString().trim();
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_RESULT, code));
        finish();
    }
}
