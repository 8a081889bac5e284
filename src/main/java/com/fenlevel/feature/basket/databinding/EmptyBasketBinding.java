/*
 * Typed access to the empty_basket layout: a shop button, an image, and title and description
 * texts under a ConstraintLayout root. inflate builds the view detached, adds it to the parent
 * only on request, then hands it to bind. bind finds each child by id in a fixed order and fails
 * on the first one that is absent. Callers reach the children through public final fields and the
 * root through getRoot.
 */
package com.fenlevel.feature.basket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.fenlevel.feature.basket.R;

public final class EmptyBasketBinding implements ViewBinding {
   public final MaterialButton buttonShop;
   public final ImageView image;
   private final ConstraintLayout rootView;
   public final TextView textDescription;
   public final TextView textTitle;

   private EmptyBasketBinding(ConstraintLayout rootView, MaterialButton buttonShop, ImageView image, TextView textDescription, TextView textTitle) {
      this.rootView = rootView;
      this.buttonShop = buttonShop;
      this.image = image;
      this.textDescription = textDescription;
      this.textTitle = textTitle;
   }

   public static EmptyBasketBinding bind(View view) {
      // id is reassigned before each lookup, so on failure it still names the view that was not
      // found.
      int id = R.id.button_shop;
      MaterialButton buttonShop = (MaterialButton)ViewBindings.findChildViewById(view, id);
      if (buttonShop != null) {
         id = R.id.image;
         ImageView image = (ImageView)ViewBindings.findChildViewById(view, id);
         if (image != null) {
            id = R.id.text_description;
            TextView textDescription = (TextView)ViewBindings.findChildViewById(view, id);
            if (textDescription != null) {
               id = R.id.text_title;
               TextView textTitle = (TextView)ViewBindings.findChildViewById(view, id);
               if (textTitle != null) {
                  // The root is cast without a check, so a layout whose root is not a
                  // ConstraintLayout throws ClassCastException here.
                  return new EmptyBasketBinding((ConstraintLayout)view, buttonShop, image, textDescription, textTitle);
               }
            }
         }
      }

      // Reached only when a lookup returned null; for example, if text_description is missing, id
      // still holds R.id.text_description and the message names that resource.
      String resourceName = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   public static EmptyBasketBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static EmptyBasketBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Passing false and then calling addView keeps the view from being attached twice and makes
      // inflate return the layout root; parent must be non-null when attachToParent is true, or
      // addView throws NullPointerException.
      View view = inflater.inflate(R.layout.empty_basket, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }

      return bind(view);
   }

   @Override
   public ConstraintLayout getRoot() {
      return this.rootView;
   }
}
