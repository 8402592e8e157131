// Stand-in for the Zendesk Support SDK (not served by any registry): a plain help-centre screen showing whom it speaks for.
package zendesk.support.guide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import zendesk.core.Zendesk;

public class HelpCenterActivity extends Activity {

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        public void show(Context context) {
            Intent intent = new Intent(context, HelpCenterActivity.class);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(this);
        title.setText(title());
        title.setTextSize(20);
        TextView identity = new TextView(this);
        String email = Zendesk.identityEmail();
        identity.setText(email == null ? "Anonymous" : email);
        TextView detail = new TextView(this);
        detail.setText(detail());
        Button close = new Button(this);
        close.setText("Close");
        close.setOnClickListener(v -> finish());
        root.addView(title);
        root.addView(identity);
        root.addView(detail);
        root.addView(close);
        setContentView(root);
    }

    protected String title() {
        return "Help Center";
    }

    protected String detail() {
        return "";
    }
}
