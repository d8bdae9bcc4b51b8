/*
 * Empty abstract DialogFragment base with no members of its own.
 */
package com.rensatro.parking.dialog;

import androidx.fragment.app.DialogFragment;

public abstract class CustomDialog extends DialogFragment {

}
