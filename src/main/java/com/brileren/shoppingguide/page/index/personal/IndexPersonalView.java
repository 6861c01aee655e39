/*
 * Lists what the personal-page presenter needs from its screen: the host activity and each view it
 * reads or changes, such as user info, the saved-money value, the share row, and the old and pro
 * update and download-status views.
 */
package com.brileren.shoppingguide.page.index.personal;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public interface IndexPersonalView {

    /**
     * A Fragment already has a public getActivity, so the implementing fragment meets this without
     * code of its own.
     */
    Activity getActivity();

    TextView getSaveMoneyValue();

    LinearLayout getUpdateOldLayout();

    TextView getVersionNameOld();

    TextView getVersionNameNotificationOld();

    ImageView getUserLogo();

    TextView getLoginRegister();

    TextView getUserName();

    LinearLayout getSaveMoneyBase();

    LinearLayout getShareLayout();

    TextView getVersionNameRemindOld();

    LinearLayout getUpdateProLayout();

    LinearLayout getVersionNameLayoutPro();

    TextView getVersionNameRemindPro();

    TextView getVersionNamePro();

    TextView getVersionNameNotificationPro();

    LinearLayout getDownloadStatusLayout();

    TextView getDownloadStatusText();
}
