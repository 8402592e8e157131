/*
 * Gives typed access to the surveys screen views: a ConstraintLayout root with a section header, a
 * question icon, a triangle image, a title, a placements tab bar, a "what's this" area and a
 * ViewPager2. Both inflate overloads end in bind. bind casts the root to serve as the container
 * field, then looks up seven required children by id in a fixed order. The first lookup that
 * returns null ends the block, and the stored id is turned into a resource name for a
 * NullPointerException. Every reference is final and is set once through the private constructor.
 */
package com.jalrelix.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.jalrelix.surveys.R;
import com.jalrelix.surveys.custom.PlacementsTabBar;

/**
 * A view binding class for the layout file R.layout.fragment_surveys.
 *
 * <p>You can use this binding class to:
 * <ul>
 *   <li>Reference views in the associated layout by their IDs.
 *   <li>Inflate the layout and bind it to your source code.
 * </ul>
 *
 * <p>You can obtain an instance of this binding by calling the static factory method {@link
 * #inflate(LayoutInflater)}, specifying the desired layout hierarchy to be inflated.
 */
public final class FragmentSurveysBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  /**
   * Same object as rootView but public. It comes from casting the root, not from a lookup.
   */
  @NonNull public final ConstraintLayout container;

  @NonNull public final ImageView ivQuestion;

  @NonNull public final RelativeLayout sectionHeader;

  @NonNull public final PlacementsTabBar tabBar;

  @NonNull public final TextView title;

  @NonNull public final ImageView triangle;

  @NonNull public final ViewPager2 viewPager;

  @NonNull public final RelativeLayout whatsThis;

  private FragmentSurveysBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ImageView ivQuestion,
      @NonNull RelativeLayout sectionHeader, @NonNull PlacementsTabBar tabBar,
      @NonNull TextView title, @NonNull ImageView triangle, @NonNull ViewPager2 viewPager,
      @NonNull RelativeLayout whatsThis) {
    this.rootView = rootView;
    this.container = container;
    this.ivQuestion = ivQuestion;
    this.sectionHeader = sectionHeader;
    this.tabBar = tabBar;
    this.title = title;
    this.triangle = triangle;
    this.viewPager = viewPager;
    this.whatsThis = whatsThis;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSurveysBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached and the root's params are not resolved
    // against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSurveysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so inflate returns the root itself. Attaching, when asked for,
    // happens in the next step.
    View root = inflater.inflate(R.layout.fragment_surveys, parent, false);
    if (attachToParent) {
      // With attachToParent true, a null parent throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSurveysBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast inside the labeled block, so a root of another type throws ClassCastException before
      // any lookup and never reaches the missing-id message.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // Each step stores its id first, so a break leaves id naming the view that was not found.
      // The order of these steps decides which id is reported when more than one is absent.
      id = R.id.ivQuestion;
      ImageView ivQuestion = ViewBindings.findChildViewById(rootView, id);
      if (ivQuestion == null) {
        break missingId;
      }

      id = R.id.sectionHeader;
      RelativeLayout sectionHeader = ViewBindings.findChildViewById(rootView, id);
      if (sectionHeader == null) {
        break missingId;
      }

      id = R.id.tab_bar;
      // The lookup result is unchecked and cast to PlacementsTabBar on assignment. A view with
      // this id but of another class throws ClassCastException instead of breaking out.
      PlacementsTabBar tabBar = ViewBindings.findChildViewById(rootView, id);
      if (tabBar == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.triangle;
      ImageView triangle = ViewBindings.findChildViewById(rootView, id);
      if (triangle == null) {
        break missingId;
      }

      id = R.id.viewPager;
      // Same pattern for ViewPager2. Only a completely absent id leads to the missing-id path.
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.whatsThis;
      RelativeLayout whatsThis = ViewBindings.findChildViewById(rootView, id);
      if (whatsThis == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed. The root is passed both as rootView and as
      // container.
      return new FragmentSurveysBinding((ConstraintLayout) rootView, container, ivQuestion,
          sectionHeader, tabBar, title, triangle, viewPager, whatsThis);
    }
    // Produces a name such as "com.jalrelix.surveys:id/tab_bar" for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The thrown type is NullPointerException even though the cause is a view absent from the
    // layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
