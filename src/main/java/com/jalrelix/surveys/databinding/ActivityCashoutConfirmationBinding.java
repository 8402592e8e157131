/*
 * Binds the cashout confirmation layout's views to typed final fields, so callers can reach them
 * without repeated lookups. Either inflate overload inflates the layout and passes it to bind, or
 * a caller passes an already inflated view tree to bind directly. bind looks up each of the
 * sixteen required child views by ID in a fixed order. It then either builds the binding from all
 * of them or throws, naming the first one it could not find. Each field is set once in the private
 * constructor, and getRoot returns the top-level ScrollView.
 */
package com.jalrelix.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrelix.surveys.R;

/**
 * View binding for the cashout confirmation activity.
 * Layout: activity_cashout_confirmation.xml.
 */
public final class ActivityCashoutConfirmationBinding implements ViewBinding {

    /**
     * Top-level view of the layout. bind casts the view it receives to ScrollView, so a layout
     * whose root has another type fails with a ClassCastException there.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final FrameLayout animationContainer;

    @NonNull
    public final Button btnSurprise;

    /**
     * Container and text for the amount. The email, method and timer groups below each pair a
     * RelativeLayout row with an icon and a label, and the email and method rows also carry a
     * value text.
     */
    @NonNull
    public final LinearLayout cashOutAmountContainer;

    @NonNull
    public final TextView cashOutAmountText;

    @NonNull
    public final ImageView cashoutEmailIcon;

    @NonNull
    public final TextView cashoutEmailLabel;

    @NonNull
    public final RelativeLayout cashoutEmailRow;

    @NonNull
    public final TextView cashoutEmailValue;

    @NonNull
    public final ImageView cashoutMethodIcon;

    @NonNull
    public final TextView cashoutMethodLabel;

    @NonNull
    public final RelativeLayout cashoutMethodRow;

    @NonNull
    public final TextView cashoutMethodValue;

    @NonNull
    public final ImageView cashoutTimerIcon;

    @NonNull
    public final TextView cashoutTimerLabel;

    @NonNull
    public final RelativeLayout cashoutTimerRow;

    @NonNull
    public final TextView successCongratsText;

    /**
     * Private, so instances come only from bind, which has already found every view passed in.
     */
    private ActivityCashoutConfirmationBinding(
            @NonNull ScrollView rootView,
            @NonNull FrameLayout animationContainer,
            @NonNull Button btnSurprise,
            @NonNull LinearLayout cashOutAmountContainer,
            @NonNull TextView cashOutAmountText,
            @NonNull ImageView cashoutEmailIcon,
            @NonNull TextView cashoutEmailLabel,
            @NonNull RelativeLayout cashoutEmailRow,
            @NonNull TextView cashoutEmailValue,
            @NonNull ImageView cashoutMethodIcon,
            @NonNull TextView cashoutMethodLabel,
            @NonNull RelativeLayout cashoutMethodRow,
            @NonNull TextView cashoutMethodValue,
            @NonNull ImageView cashoutTimerIcon,
            @NonNull TextView cashoutTimerLabel,
            @NonNull RelativeLayout cashoutTimerRow,
            @NonNull TextView successCongratsText) {
        this.rootView = rootView;
        this.animationContainer = animationContainer;
        this.btnSurprise = btnSurprise;
        this.cashOutAmountContainer = cashOutAmountContainer;
        this.cashOutAmountText = cashOutAmountText;
        this.cashoutEmailIcon = cashoutEmailIcon;
        this.cashoutEmailLabel = cashoutEmailLabel;
        this.cashoutEmailRow = cashoutEmailRow;
        this.cashoutEmailValue = cashoutEmailValue;
        this.cashoutMethodIcon = cashoutMethodIcon;
        this.cashoutMethodLabel = cashoutMethodLabel;
        this.cashoutMethodRow = cashoutMethodRow;
        this.cashoutMethodValue = cashoutMethodValue;
        this.cashoutTimerIcon = cashoutTimerIcon;
        this.cashoutTimerLabel = cashoutTimerLabel;
        this.cashoutTimerRow = cashoutTimerRow;
        this.successCongratsText = successCongratsText;
    }

    /**
     * Returns the same ScrollView that bind received, so the caller can hand it to setContentView
     * or add it to a parent.
     */
    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCashoutConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root gets no parent-derived layout params and is attached
        // nowhere; the caller places it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCashoutConfirmationBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToRoot) {
        // Inflates with attachToRoot false even when attaching. LayoutInflater.inflate returns the
        // parent rather than the new view when it attaches, and bind needs the layout's own root.
        // A given parent still supplies the layout params.
        View view = inflater.inflate(R.layout.activity_cashout_confirmation, parent, false);
        // When attachToRoot is true, parent must be non-null, because it is dereferenced here.
        if (attachToRoot) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Expects the root view of this layout, not a descendant or an ancestor of it.
     */
    @NonNull
    public static ActivityCashoutConfirmationBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets any failed lookup jump straight to the error path. Because id is
        // assigned before each search, it still holds the failing ID after the break. With both
        // btnSurprise and cashoutTimerRow missing, the exception names btnSurprise, since it is
        // checked first.
        missingId: {
            id = R.id.animationContainer;
            // findChildViewById searches the views below rootView and returns null when none has
            // this ID, which the check below turns into a break.
            FrameLayout animationContainer = ViewBindings.findChildViewById(rootView, id);
            if (animationContainer == null) {
                break missingId;
            }

            id = R.id.btnSurprise;
            Button btnSurprise = ViewBindings.findChildViewById(rootView, id);
            if (btnSurprise == null) {
                break missingId;
            }

            id = R.id.cashOutAmountContainer;
            LinearLayout cashOutAmountContainer = ViewBindings.findChildViewById(rootView, id);
            if (cashOutAmountContainer == null) {
                break missingId;
            }

            id = R.id.cashOutAmountText;
            TextView cashOutAmountText = ViewBindings.findChildViewById(rootView, id);
            if (cashOutAmountText == null) {
                break missingId;
            }

            id = R.id.cashoutEmailIcon;
            ImageView cashoutEmailIcon = ViewBindings.findChildViewById(rootView, id);
            if (cashoutEmailIcon == null) {
                break missingId;
            }

            id = R.id.cashoutEmailLabel;
            TextView cashoutEmailLabel = ViewBindings.findChildViewById(rootView, id);
            if (cashoutEmailLabel == null) {
                break missingId;
            }

            id = R.id.cashoutEmailRow;
            RelativeLayout cashoutEmailRow = ViewBindings.findChildViewById(rootView, id);
            if (cashoutEmailRow == null) {
                break missingId;
            }

            id = R.id.cashoutEmailValue;
            TextView cashoutEmailValue = ViewBindings.findChildViewById(rootView, id);
            if (cashoutEmailValue == null) {
                break missingId;
            }

            id = R.id.cashoutMethodIcon;
            ImageView cashoutMethodIcon = ViewBindings.findChildViewById(rootView, id);
            if (cashoutMethodIcon == null) {
                break missingId;
            }

            id = R.id.cashoutMethodLabel;
            TextView cashoutMethodLabel = ViewBindings.findChildViewById(rootView, id);
            if (cashoutMethodLabel == null) {
                break missingId;
            }

            id = R.id.cashoutMethodRow;
            RelativeLayout cashoutMethodRow = ViewBindings.findChildViewById(rootView, id);
            if (cashoutMethodRow == null) {
                break missingId;
            }

            id = R.id.cashoutMethodValue;
            TextView cashoutMethodValue = ViewBindings.findChildViewById(rootView, id);
            if (cashoutMethodValue == null) {
                break missingId;
            }

            id = R.id.cashoutTimerIcon;
            ImageView cashoutTimerIcon = ViewBindings.findChildViewById(rootView, id);
            if (cashoutTimerIcon == null) {
                break missingId;
            }

            id = R.id.cashoutTimerLabel;
            TextView cashoutTimerLabel = ViewBindings.findChildViewById(rootView, id);
            if (cashoutTimerLabel == null) {
                break missingId;
            }

            id = R.id.cashoutTimerRow;
            RelativeLayout cashoutTimerRow = ViewBindings.findChildViewById(rootView, id);
            if (cashoutTimerRow == null) {
                break missingId;
            }

            id = R.id.successCongratsText;
            TextView successCongratsText = ViewBindings.findChildViewById(rootView, id);
            if (successCongratsText == null) {
                break missingId;
            }

            // Reached only when all sixteen lookups returned a view.
            return new ActivityCashoutConfirmationBinding((ScrollView) rootView, animationContainer,
                    btnSurprise, cashOutAmountContainer, cashOutAmountText, cashoutEmailIcon,
                    cashoutEmailLabel, cashoutEmailRow, cashoutEmailValue, cashoutMethodIcon,
                    cashoutMethodLabel, cashoutMethodRow, cashoutMethodValue, cashoutTimerIcon,
                    cashoutTimerLabel, cashoutTimerRow, successCongratsText);
        }
        // getResourceName gives the full resource name, for example
        // com.jalrelix.surveys:id/btnSurprise, which makes the message point at the exact view.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws instead of returning null, so a layout that is out of step with this class fails
        // at bind time rather than at a later field access.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
