/*
 * View binding for the dropdown_item layout, whose root is itself a TextView, so there are no
 * child views to look up. inflate builds the view detached, adds it to the parent only on request,
 * and passes it to bind, which wraps the view and throws on null.
 */
package com.fenlevel.feature.basket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.fenlevel.feature.basket.R;

public final class DropdownItemBinding implements ViewBinding {
   private final TextView rootView;

   private DropdownItemBinding(TextView rootView) {
      this.rootView = rootView;
   }

   public static DropdownItemBinding bind(View view) {
      if (view != null) {
         // The cast throws ClassCastException if the inflated or supplied view is not a TextView.
         return new DropdownItemBinding((TextView)view);
      } else {
         throw new NullPointerException("rootView");
      }
   }

   public static DropdownItemBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static DropdownItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View view = inflater.inflate(R.layout.dropdown_item, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }

      return bind(view);
   }

   @Override
   public TextView getRoot() {
      return this.rootView;
   }
}
