/*
 * Shows the FAQ answer layout with a back control. The click handler calls onBackPressed, so both
 * that control and the system back key close the screen with the exit2/enter2 transition.
 */
package com.lannedor.scooterman.Client.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.lannedor.scooterman.R;

public class FaqAnserActivity extends Activity implements View.OnClickListener {
    LinearLayout backLL;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faqanswer);
        backLL = findViewById(R.id.backLL);

        backLL.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.backLL:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The call comes right after super finishes the activity, so this animation replaces the
        // default closing transition.
        overridePendingTransition(R.anim.exit2, R.anim.enter2);
    }
}
