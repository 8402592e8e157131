// Stand-in for the Zendesk Support SDK (not served by any registry): a plain new-request screen showing whom it speaks for and the subject.
package zendesk.support.request;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import zendesk.support.guide.HelpCenterActivity;

public class RequestActivity extends HelpCenterActivity {

    private static final String EXTRA_SUBJECT = "zendesk.support.request.subject";

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder extends HelpCenterActivity.Builder {
        private String subject;

        public Builder withRequestSubject(String subject) {
            this.subject = subject;
            return this;
        }

        @Override
        public void show(Context context) {
            Intent intent = new Intent(context, RequestActivity.class).putExtra(EXTRA_SUBJECT, subject);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    @Override
    protected String title() {
        return "New request";
    }

    @Override
    protected String detail() {
        String text = getIntent().getStringExtra(EXTRA_SUBJECT);
        return text == null ? "" : text;
    }
}
