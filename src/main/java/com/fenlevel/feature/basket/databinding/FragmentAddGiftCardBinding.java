/*
 * Typed access to the fragment_add_gift_card layout under a CoordinatorLayout root. It holds a
 * toolbar and an included add_giftcard section wrapped in its own PartialAddGiftcardBinding. bind
 * first finds the included view and binds it, then finds the toolbar.
 */
package com.fenlevel.feature.basket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlevel.feature.basket.R;

public final class FragmentAddGiftCardBinding implements ViewBinding {
   public final PartialAddGiftcardBinding addGiftcard;
   private final CoordinatorLayout rootView;
   public final Toolbar toolbar;

   private FragmentAddGiftCardBinding(CoordinatorLayout rootView, PartialAddGiftcardBinding addGiftcard, Toolbar toolbar) {
      this.rootView = rootView;
      this.addGiftcard = addGiftcard;
      this.toolbar = toolbar;
   }

   public static FragmentAddGiftCardBinding bind(View view) {
      int id = R.id.add_giftcard;
      View addGiftcardView = ViewBindings.findChildViewById(view, id);
      if (addGiftcardView != null) {
         // The nested bind runs before the toolbar lookup; if it throws, that exception propagates
         // and the toolbar is never looked up.
         PartialAddGiftcardBinding addGiftcard = PartialAddGiftcardBinding.bind(addGiftcardView);
         id = R.id.toolbar;
         Toolbar toolbar = (Toolbar)ViewBindings.findChildViewById(view, id);
         if (toolbar != null) {
            return new FragmentAddGiftCardBinding((CoordinatorLayout)view, addGiftcard, toolbar);
         }
      }

      // Reached when add_giftcard or toolbar is missing; id names whichever lookup returned null,
      // for example R.id.toolbar when only the toolbar is absent.
      String resourceName = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   public static FragmentAddGiftCardBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static FragmentAddGiftCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View view = inflater.inflate(R.layout.fragment_add_gift_card, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }

      return bind(view);
   }

   @Override
   public CoordinatorLayout getRoot() {
      return this.rootView;
   }
}
