/*
 * Guide screen; it needs only the login error callbacks it inherits.
 */
package com.pelvezo.hccn.capp.ui.interfaces;

public interface IGuideView extends ILoginErrorView {
}
