/*
 * Drives a custom on-screen keyboard for a plate-number field. setViews registers this object as
 * the field's text, focus and click listener and as the keyboard's key listener, and it must run
 * before any other member because both views are lateinit. Key presses come in through
 * onInsertKeyEvent and onDeleteKeyEvent, which edit the field's text. The text-change callback
 * then picks the next keyboard layout from the new text length. Gaining focus hides the system
 * input method and shows the provice layout, and losing focus hides the custom keyboard.
 */
package com.zenlaria.tenement.utils

import android.app.Activity
import android.content.Context
import android.inputmethodservice.Keyboard
import android.os.Build
import android.text.InputType
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.zenlaria.tenement.R
import com.zenlaria.tenement.widget.keyboard.XKeyboardView
import com.zenlaria.tenement.widget.plate.PlateNumberView
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

class KeyboardUtils(private val context: Context) : PlateNumberView.TextChangeListener,
    View.OnFocusChangeListener, XKeyboardView.IOnKeyboardListener, View.OnClickListener {
    //车牌号布局
    private lateinit var plateView: PlateNumberView
    /**
     * The cast runs at construction, so passing a Context that is not an Activity throws
     * ClassCastException right away.
     */
    private val activity: Activity = context as Activity
    private lateinit var keyBoard: XKeyboardView

    /**
     * Stores both views and registers this object on them; every other member reads these lateinit
     * fields, so they fail until this has been called.
     */
    fun setViews(plateView: PlateNumberView, keyBoard: XKeyboardView) {
        this.plateView = plateView
        this.keyBoard = keyBoard
        plateView.setTextChangeListener(this)
        plateView.onFocusChangeListener = this
        keyBoard.setIOnKeyboardListener(this)
        plateView.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // A click while the custom keyboard is already showing is ignored. Otherwise the layout is
        // chosen for the current text, which also makes the keyboard visible.
        if (getKeyboardShow()) return
        setKeyboard(plateView.text)
    }

    override fun onTextChanged(mCharSequence: CharSequence?, start: Int, before: Int, count: Int) {
        setKeyboard(mCharSequence)
    }

    /**
     * The layout depends only on text length: empty gives provice, one character gives english,
     * two to five characters give qwerty_without_chinese, and six or more give qwerty. For
     * example, "AB123" (5) stays on qwerty_without_chinese, and one more key switches to qwerty.
     */
    fun setKeyboard(mCharSequence: CharSequence?) {
        keyBoard.visibility = View.VISIBLE
        when (mCharSequence.toString().length) {
            0 -> keyBoard.keyboard = Keyboard(context, R.xml.provice)
            1 -> keyBoard.keyboard = Keyboard(context, R.xml.english)
            2, 3, 4, 5 -> keyBoard.keyboard = Keyboard(context, R.xml.qwerty_without_chinese)
            else -> {
                keyBoard.keyboard = Keyboard(context, R.xml.qwerty)
                keyBoard.visibility = View.VISIBLE
            }
        }
    }

    /**
     * On focus, the system keyboard is hidden and suppressed first so that only the custom
     * keyboard appears, and it always restarts on the provice layout whatever text is already
     * present.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            hideSystemKeyBroad()
            hideSoftInputMethod()
            keyBoard.visibility = View.VISIBLE
            keyBoard.keyboard = Keyboard(context, R.xml.provice)
        } else {
            keyBoard.visibility = View.GONE
        }
    }

    override fun onInsertKeyEvent(key: String?) {
        plateView.append(key)
    }

    /**
     * Removes the last character, so "AB12" becomes "AB1". Empty text is set to empty again.
     */
    override fun onDeleteKeyEvent() {
        val text = plateView.text.toString()
        if (text.isNotEmpty()) {
            val textLength = text.length
            plateView.setText(text.substring(0, textLength - 1))
        } else {
            plateView.setText("")
        }
    }

    override fun onFinished(emC: String?) {
    }

    /**
     * Hides the system soft keyboard using the window token of the view that currently has focus
     * in the activity.
     */
    private fun hideSystemKeyBroad() {
        val im = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        im.hideSoftInputFromWindow(
            activity
                .currentFocus!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS
        )
    }

    /**
     * Keeps the system keyboard from opening for the plate field. The window is set to keep soft
     * input hidden, and then the field's show-on-focus flag is turned off by reflection. The
     * method name depends on the SDK level: setShowSoftInputOnFocus from 16 up,
     * setSoftInputShownOnFocus for 14 and 15. Below 14, or when the method is not found, the
     * field's input type is set to TYPE_NULL instead.
     */
    private fun hideSoftInputMethod() {
        val window = activity.window
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        val currentVersion = Build.VERSION.SDK_INT
        var methodName: String? = null
        if (currentVersion >= 16) {
            methodName = "setShowSoftInputOnFocus"
        } else if (currentVersion >= 14) {
            methodName = "setSoftInputShownOnFocus"
        }
        if (methodName == null) {
            plateView.inputType = InputType.TYPE_NULL
        } else {
            try {
                val setShowSoftInputOnFocus: Method = EditText::class.java.getMethod(
                    methodName,
                    java.lang.Boolean.TYPE
                )
                // Marks the reflected method accessible before invoking it with false on the plate
                // field.
                setShowSoftInputOnFocus.isAccessible = true
                setShowSoftInputOnFocus.invoke(plateView, false)
            } catch (e: NoSuchMethodException) {
                plateView.inputType = InputType.TYPE_NULL
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            } catch (e: InvocationTargetException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The custom keyboard counts as shown only when it is VISIBLE; both INVISIBLE and GONE count
     * as hidden.
     */
    fun getKeyboardShow(): Boolean {
        return keyBoard.visibility == View.VISIBLE
    }

    /**
     * Tests the event point against the view's on-screen rectangle, edges included. For a 50x40
     * view at screen (100,200), x from 100 to 150 and y from 200 to 240 return true.
     */
    fun inRangeOfView(view: View, ev: MotionEvent): Boolean {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val x = location[0]
        val y = location[1]
        if (ev.x < x || ev.x > x + view.width || ev.y < y || ev.y > y + view.height) {
            return false
        }
        return true
    }

}
