/*
 * Typed access to the fragment_add_address layout under a CoordinatorLayout root. The layout holds
 * a toolbar and paired TextInputLayout and edit-text fields for first and last name, two address
 * lines, city, postal code and a freeform province. It also has country and province dropdowns, a
 * save button, a loading frame, and billing labels with a hint group. inflate builds the view
 * detached, attaches it only on request, and passes it to bind. bind looks up all twenty-four
 * children by id in one fixed order. It either returns a binding holding every one of them or
 * throws, naming the first id not found.
 */
package com.fenlevel.feature.basket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.fenlevel.feature.basket.R;

public final class FragmentAddAddressBinding implements ViewBinding {
   /**
    * Country dropdown, looked up by its own id separately from the textInputCountry layout, so the
    * layout must contain both views.
    */
   public final AutoCompleteTextView autoCompleteCountry;
   /**
    * Province dropdown; the layout also carries a freeform province field, and bind requires both
    * to be present, whichever one a screen shows.
    */
   public final AutoCompleteTextView autoCompleteProvinceSelection;
   public final MaterialButton buttonSaveAddress;
   /**
    * Required like every other field here; bind throws if the layout lacks frame_loading_action.
    */
   public final FrameLayout frameLoadingAction;
   /**
    * A ConstraintLayout Group sets the visibility of the views it references instead of containing
    * them, yet it is still found and cast like an ordinary child view.
    */
   public final Group groupCardBillingHints;
   /**
    * The view handed to bind, cast to CoordinatorLayout there; unlike the public child fields, it
    * is exposed only through getRoot.
    */
   private final CoordinatorLayout rootView;
   /**
    * Each TextInputLayout with a TextInputEditText field of the same suffix is looked up
    * independently by its own id; holding one does not give this binding the other.
    */
   public final TextInputLayout textInputAddressLineOne;
   public final TextInputLayout textInputAddressLineTwo;
   public final TextInputLayout textInputCity;
   public final TextInputLayout textInputCountry;
   /**
    * The TextInputEditText fields are the objects that hold entered text; the TextInputLayout
    * fields with the same suffix are separate references.
    */
   public final TextInputEditText textInputEditAddressLineOne;
   public final TextInputEditText textInputEditAddressLineTwo;
   public final TextInputEditText textInputEditCity;
   public final TextInputEditText textInputEditFirstName;
   public final TextInputEditText textInputEditLastName;
   public final TextInputEditText textInputEditPostalCode;
   public final TextInputEditText textInputEditProvinceFreeform;
   public final TextInputLayout textInputFirstName;
   public final TextInputLayout textInputLastName;
   public final TextInputLayout textInputPostalCode;
   public final TextInputLayout textInputProvinceFreeform;
   /**
    * Like textInputCountry, this TextInputLayout has no TextInputEditText counterpart here; the
    * field with the same suffix is the autoCompleteProvinceSelection dropdown.
    */
   public final TextInputLayout textInputProvinceSelection;
   public final TextView textLabelCardBillingAddress;
   public final TextView textLabelCardBillingName;
   /**
    * This is the androidx.appcompat Toolbar, not android.widget.Toolbar, so the cast in bind fails
    * if the layout declares the framework class.
    */
   public final Toolbar toolbar;

   /**
    * Private, so instances come only from bind, which passes every argument non-null. Parameters
    * after rootView follow the same alphabetical order as the lookups in bind. A new view must
    * therefore be added consistently to the field list, this signature, the lookup chain and the
    * final constructor call.
    */
   private FragmentAddAddressBinding(CoordinatorLayout rootView, AutoCompleteTextView autoCompleteCountry, AutoCompleteTextView autoCompleteProvinceSelection, MaterialButton buttonSaveAddress, FrameLayout frameLoadingAction, Group groupCardBillingHints, TextInputLayout textInputAddressLineOne, TextInputLayout textInputAddressLineTwo, TextInputLayout textInputCity, TextInputLayout textInputCountry, TextInputEditText textInputEditAddressLineOne, TextInputEditText textInputEditAddressLineTwo, TextInputEditText textInputEditCity, TextInputEditText textInputEditFirstName, TextInputEditText textInputEditLastName, TextInputEditText textInputEditPostalCode, TextInputEditText textInputEditProvinceFreeform, TextInputLayout textInputFirstName, TextInputLayout textInputLastName, TextInputLayout textInputPostalCode, TextInputLayout textInputProvinceFreeform, TextInputLayout textInputProvinceSelection, TextView textLabelCardBillingAddress, TextView textLabelCardBillingName, Toolbar toolbar) {
      this.rootView = rootView;
      this.autoCompleteCountry = autoCompleteCountry;
      this.autoCompleteProvinceSelection = autoCompleteProvinceSelection;
      this.buttonSaveAddress = buttonSaveAddress;
      this.frameLoadingAction = frameLoadingAction;
      this.groupCardBillingHints = groupCardBillingHints;
      this.textInputAddressLineOne = textInputAddressLineOne;
      this.textInputAddressLineTwo = textInputAddressLineTwo;
      this.textInputCity = textInputCity;
      this.textInputCountry = textInputCountry;
      this.textInputEditAddressLineOne = textInputEditAddressLineOne;
      this.textInputEditAddressLineTwo = textInputEditAddressLineTwo;
      this.textInputEditCity = textInputEditCity;
      this.textInputEditFirstName = textInputEditFirstName;
      this.textInputEditLastName = textInputEditLastName;
      this.textInputEditPostalCode = textInputEditPostalCode;
      this.textInputEditProvinceFreeform = textInputEditProvinceFreeform;
      this.textInputFirstName = textInputFirstName;
      this.textInputLastName = textInputLastName;
      this.textInputPostalCode = textInputPostalCode;
      this.textInputProvinceFreeform = textInputProvinceFreeform;
      this.textInputProvinceSelection = textInputProvinceSelection;
      this.textLabelCardBillingAddress = textLabelCardBillingAddress;
      this.textLabelCardBillingName = textLabelCardBillingName;
      this.toolbar = toolbar;
   }

   /**
    * Each lookup sits inside the previous null check, so a later view is searched for only after
    * every earlier one was found, and the first absent id ends the chain.
    */
   public static FragmentAddAddressBinding bind(View view) {
      // id always holds the id currently being looked up and is not changed after a failed lookup,
      // which the error message at the end relies on.
      int id = R.id.auto_complete_country;
      // If a view with this id exists but has another type, the cast throws ClassCastException, a
      // different failure from the NullPointerException raised for a missing view.
      AutoCompleteTextView autoCompleteCountry = (AutoCompleteTextView)ViewBindings.findChildViewById(view, id);
      if (autoCompleteCountry != null) {
         id = R.id.auto_complete_province_selection;
         AutoCompleteTextView autoCompleteProvinceSelection = (AutoCompleteTextView)ViewBindings.findChildViewById(view, id);
         if (autoCompleteProvinceSelection != null) {
            id = R.id.button_save_address;
            MaterialButton buttonSaveAddress = (MaterialButton)ViewBindings.findChildViewById(view, id);
            if (buttonSaveAddress != null) {
               id = R.id.frame_loading_action;
               FrameLayout frameLoadingAction = (FrameLayout)ViewBindings.findChildViewById(view, id);
               if (frameLoadingAction != null) {
                  id = R.id.group_card_billing_hints;
                  Group groupCardBillingHints = (Group)ViewBindings.findChildViewById(view, id);
                  if (groupCardBillingHints != null) {
                     id = R.id.text_input_address_line_one;
                     TextInputLayout textInputAddressLineOne = (TextInputLayout)ViewBindings.findChildViewById(view, id);
                     if (textInputAddressLineOne != null) {
                        id = R.id.text_input_address_line_two;
                        TextInputLayout textInputAddressLineTwo = (TextInputLayout)ViewBindings.findChildViewById(view, id);
                        if (textInputAddressLineTwo != null) {
                           id = R.id.text_input_city;
                           TextInputLayout textInputCity = (TextInputLayout)ViewBindings.findChildViewById(view, id);
                           if (textInputCity != null) {
                              id = R.id.text_input_country;
                              TextInputLayout textInputCountry = (TextInputLayout)ViewBindings.findChildViewById(view, id);
                              if (textInputCountry != null) {
                                 id = R.id.text_input_edit_address_line_one;
                                 // The edit fields are looked up after the five layout wrappers
                                 // that precede them alphabetically, keeping the chain in the same
                                 // order as the constructor parameters.
                                 TextInputEditText textInputEditAddressLineOne = (TextInputEditText)ViewBindings.findChildViewById(view, id);
                                 if (textInputEditAddressLineOne != null) {
                                    id = R.id.text_input_edit_address_line_two;
                                    TextInputEditText textInputEditAddressLineTwo = (TextInputEditText)ViewBindings.findChildViewById(view, id);
                                    if (textInputEditAddressLineTwo != null) {
                                       id = R.id.text_input_edit_city;
                                       TextInputEditText textInputEditCity = (TextInputEditText)ViewBindings.findChildViewById(view, id);
                                       if (textInputEditCity != null) {
                                          id = R.id.text_input_edit_first_name;
                                          TextInputEditText textInputEditFirstName = (TextInputEditText)ViewBindings.findChildViewById(view, id);
                                          if (textInputEditFirstName != null) {
                                             id = R.id.text_input_edit_last_name;
                                             TextInputEditText textInputEditLastName = (TextInputEditText)ViewBindings.findChildViewById(view, id);
                                             if (textInputEditLastName != null) {
                                                id = R.id.text_input_edit_postal_code;
                                                TextInputEditText textInputEditPostalCode = (TextInputEditText)ViewBindings.findChildViewById(view, id);
                                                if (textInputEditPostalCode != null) {
                                                   id = R.id.text_input_edit_province_freeform;
                                                   TextInputEditText textInputEditProvinceFreeform = (TextInputEditText)ViewBindings.findChildViewById(view, id);
                                                   if (textInputEditProvinceFreeform != null) {
                                                      id = R.id.text_input_first_name;
                                                      TextInputLayout textInputFirstName = (TextInputLayout)ViewBindings.findChildViewById(view, id);
                                                      if (textInputFirstName != null) {
                                                         id = R.id.text_input_last_name;
                                                         TextInputLayout textInputLastName = (TextInputLayout)ViewBindings.findChildViewById(view, id);
                                                         if (textInputLastName != null) {
                                                            id = R.id.text_input_postal_code;
                                                            TextInputLayout textInputPostalCode = (TextInputLayout)ViewBindings.findChildViewById(view, id);
                                                            if (textInputPostalCode != null) {
                                                               id = R.id.text_input_province_freeform;
                                                               TextInputLayout textInputProvinceFreeform = (TextInputLayout)ViewBindings.findChildViewById(view, id);
                                                               if (textInputProvinceFreeform != null) {
                                                                  id = R.id.text_input_province_selection;
                                                                  TextInputLayout textInputProvinceSelection = (TextInputLayout)ViewBindings.findChildViewById(view, id);
                                                                  if (textInputProvinceSelection != null) {
                                                                     id = R.id.text_label_card_billing_address;
                                                                     TextView textLabelCardBillingAddress = (TextView)ViewBindings.findChildViewById(view, id);
                                                                     if (textLabelCardBillingAddress != null) {
                                                                        id = R.id.text_label_card_billing_name;
                                                                        TextView textLabelCardBillingName = (TextView)ViewBindings.findChildViewById(view, id);
                                                                        if (textLabelCardBillingName != null) {
                                                                           id = R.id.toolbar;
                                                                           Toolbar toolbar = (Toolbar)ViewBindings.findChildViewById(view, id);
                                                                           if (toolbar != null) {
                                                                              // Reached only when all twenty-four lookups
                                                                              // succeeded; the root itself is cast to
                                                                              // CoordinatorLayout without a check, so a different
                                                                              // root type throws ClassCastException.
                                                                              return new FragmentAddAddressBinding((CoordinatorLayout)view, autoCompleteCountry, autoCompleteProvinceSelection, buttonSaveAddress, frameLoadingAction, groupCardBillingHints, textInputAddressLineOne, textInputAddressLineTwo, textInputCity, textInputCountry, textInputEditAddressLineOne, textInputEditAddressLineTwo, textInputEditCity, textInputEditFirstName, textInputEditLastName, textInputEditPostalCode, textInputEditProvinceFreeform, textInputFirstName, textInputLastName, textInputPostalCode, textInputProvinceFreeform, textInputProvinceSelection, textLabelCardBillingAddress, textLabelCardBillingName, toolbar);
                                                                           }
                                                                        }
                                                                     }
                                                                  }
                                                               }
                                                            }
                                                         }
                                                      }
                                                   }
                                                }
                                             }
                                          }
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // Reached when any lookup returned null. For example, if text_input_city is missing, the
      // seven earlier views were found, id still holds R.id.text_input_city, and the message ends
      // with that resource name.
      String resourceName = view.getResources().getResourceName(id);
      // NullPointerException is unchecked, so callers declare nothing, and a missing view surfaces
      // as a crash unless the caller catches it.
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   /**
    * Overload with no parent: the view is left unattached, and since the inflater has no root, it
    * creates no parent layout params for the view.
    */
   public static FragmentAddAddressBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static FragmentAddAddressBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // attachToRoot is false even when attaching, so the inflater returns the inflated layout
      // root rather than parent, which is what bind needs; a non-null parent still supplies layout
      // params.
      View view = inflater.inflate(R.layout.fragment_add_address, parent, false);
      if (attachToParent) {
         // With attachToParent true and a null parent, this call throws NullPointerException
         // before bind runs.
         parent.addView(view);
      }

      return bind(view);
   }

   /**
    * The covariant return narrows ViewBinding's View to CoordinatorLayout, so callers need no
    * cast.
    */
   @Override
   public CoordinatorLayout getRoot() {
      return this.rootView;
   }
}
