/*
 * A settings row for a backup-server switch. setBackupServerSwitch records the on/off state and
 * swaps the switch image. setBackupServerAble either shows the switch with normal text colours, or
 * hides it, shows a stop text and greys the title and content. Clicks do not toggle anything by
 * themselves; the listener given to setOnSwitchClickListener has to call setBackupServerSwitch to
 * change the image and what isBackupServerOn returns.
 */
package com.sdk.address.address.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sdk.address.R;

public class CommonAddressBackupServerLayout extends RelativeLayout {

    private ImageView backupSwitch = null;
    private TextView titleText = null;
    private TextView contentText = null;
    private TextView stopText = null;

    private boolean backupServerOn = false;
    private boolean backupServerAble = true;

    public CommonAddressBackupServerLayout(Context context) {
        this(context, null);
    }

    public CommonAddressBackupServerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonAddressBackupServerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.common_adddress_backup_server, this);
        backupSwitch = findViewById(R.id.backup_server_switch);
        titleText = findViewById(R.id.backup_server_title);
        contentText = findViewById(R.id.backup_server_content);
        stopText = findViewById(R.id.backup_server_stop_text);
    }

    public void setOnSwitchClickListener(OnClickListener clickListener) {
        backupSwitch.setOnClickListener(clickListener);
    }

    /**
     * Records the state first, then picks the on or off drawable. Both the stored state and the
     * image change only here.
     */
    public void setBackupServerSwitch(boolean backupOn) {
        backupServerOn = backupOn;
        if(backupOn) {
            backupSwitch.setImageResource(R.drawable.poi_one_address_common_backup_server_on);
        } else {
            backupSwitch.setImageResource(R.drawable.poi_one_address_common_backup_server_off);
        }
    }

    /**
     * true restores the switch and normal colours; false hides the switch, shows the stop text and
     * applies one disabled colour to both texts. The on/off state is left unchanged either way.
     */
    public void setBackupServerAble(boolean serverAble) {
        backupServerAble = serverAble;
        if(serverAble) {
            stopText.setVisibility(GONE);
            backupSwitch.setVisibility(VISIBLE);
            titleText.setTextColor(getContext().getResources().getColor(R.color.address_sync_title_color));
            contentText.setTextColor(getContext().getResources().getColor(R.color.address_sync_content_color));
        } else {
            stopText.setVisibility(VISIBLE);
            backupSwitch.setVisibility(GONE);
            titleText.setTextColor(getContext().getResources().getColor(R.color.address_sync_disable_color));
            contentText.setTextColor(getContext().getResources().getColor(R.color.address_sync_disable_color));
        }
    }

    /**
     * Returns the last value given to setBackupServerSwitch, false before any call; it is not read
     * back from the image.
     */
    public boolean isBackupServerOn() {
        return backupServerOn;
    }
}
