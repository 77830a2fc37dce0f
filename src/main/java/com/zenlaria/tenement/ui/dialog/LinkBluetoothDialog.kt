package com.zenlaria.tenement.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import com.zenlaria.tenement.R

/**
 * Shown while the phone connects to the door over Bluetooth; the caller closes it.
 */
class LinkBluetoothDialog(context: Context) : Dialog(context, R.style.self_dialog_style) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_link_bluetooth_layout)
        setCanceledOnTouchOutside(false)
    }
}
