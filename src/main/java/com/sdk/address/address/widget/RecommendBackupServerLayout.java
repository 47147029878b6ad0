/*
 * Wraps an inflated layout holding one image switch for a backup-server option and keeps its on or
 * off state in a field. setBackupServerSwitch stores the flag and swaps between the on and off
 * images. Clicks on the image go only to the caller's listener and do not toggle the flag, so the
 * caller must call setBackupServerSwitch to change it.
 */
package com.sdk.address.address.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sdk.address.R;

public class RecommendBackupServerLayout extends RelativeLayout{
	
    private ImageView backupServerSwitch = null;
    private boolean backupServerOn = false;

    public RecommendBackupServerLayout(Context context) {
        this(context, null);
    }

    public RecommendBackupServerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecommendBackupServerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.poi_one_adddress_backup_server, this);
        backupServerSwitch = findViewById(R.id.backup_server_switch);
    }

    public void setBackupServiceClickListener(final OnClickListener listener) {
        backupServerSwitch.setOnClickListener(listener);
    }

    public void setBackupServerSwitch(boolean on) {
        backupServerOn = on;
        if (on) {
            backupServerSwitch.setImageResource(R.drawable.poi_one_address_backup_server_on);
        } else {
            backupServerSwitch.setImageResource(R.drawable.poi_one_address_backup_server_off);
        }
    }
    
    /**
     * Reports the last value given to setBackupServerSwitch, or false before any call.
     */
    public boolean getBackupServerOn() {
    	return backupServerOn;
    }
}
