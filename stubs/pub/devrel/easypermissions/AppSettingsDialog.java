/*
 * Stand-in for easypermissions' AppSettingsDialog: a dialog that opens the app's system settings,
 * answered in onActivityResult with DEFAULT_SETTINGS_REQ_CODE.
 */
package pub.devrel.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class AppSettingsDialog {
    public static final int DEFAULT_SETTINGS_REQ_CODE = 16061;
    private final Activity activity;
    private final String title;
    private final String rationale;

    private AppSettingsDialog(Builder builder) {
        this.activity = builder.activity;
        this.title = builder.title;
        this.rationale = builder.rationale;
    }

    public void show() {
        // The button labels are fixed here, whereas easypermissions' Builder lets them be set and
        // defaults to the system OK and Cancel strings.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(rationale)
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivityForResult(intent, DEFAULT_SETTINGS_REQ_CODE);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public static class Builder {
        private final Activity activity;
        private String title = "Permissions Required";
        private String rationale = "This app may not work correctly without the requested permissions. Open the app settings screen to modify app permissions.";

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setRationale(String rationale) {
            this.rationale = rationale;
            return this;
        }

        public AppSettingsDialog build() {
            return new AppSettingsDialog(this);
        }
    }
}
