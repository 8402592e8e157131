// Stand-in for the Zendesk Support SDK (not served by any registry): a plain new-request screen showing whom it speaks for and the subject.
package zendesk.support.request;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import zendesk.core.Zendesk;

public class RequestActivity extends Activity {

    private static final String EXTRA_SUBJECT = "zendesk.support.request.subject";

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private String subject;

        public Builder withRequestSubject(String subject) {
            this.subject = subject;
            return this;
        }

        public void show(Context context) {
            Intent intent = new Intent(context, RequestActivity.class).putExtra(EXTRA_SUBJECT, subject);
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
        title.setText("New request");
        title.setTextSize(20);
        TextView identity = new TextView(this);
        String email = Zendesk.identityEmail();
        identity.setText(email == null ? "Anonymous" : email);
        TextView subject = new TextView(this);
        String text = getIntent().getStringExtra(EXTRA_SUBJECT);
        subject.setText(text == null ? "" : text);
        Button close = new Button(this);
        close.setText("Close");
        close.setOnClickListener(v -> finish());
        root.addView(title);
        root.addView(identity);
        root.addView(subject);
        root.addView(close);
        setContentView(root);
    }
}
