/*
 * Carries a chosen color to subscribers on the default EventBus, either as an existing
 * NsColorsBean or as a color name given as text. The String constructor builds a new bean from
 * that name, sets isExt to true and derives the bean's type from the event type, while the bean
 * constructor leaves isExt false. Both post overloads create a fresh event and send it at once.
 */
package com.melviria.hunter.event;

import com.melviria.hunter.bean.car.ColorBean;
import com.melviria.hunter.ui.fragment.ChooseColorActivity;

import org.greenrobot.eventbus.EventBus;

public class ChooseColorEvent {

    private int type;
    private boolean isExt = false;
    private ColorBean.NsColorsBean mNsColorsBean;

    public ChooseColorEvent(int type, ColorBean.NsColorsBean nsColorsBean) {
        this.type = type;
        mNsColorsBean = nsColorsBean;
    }

    public ChooseColorEvent(int type, String nsColorsBean) {
        this.type = type;
        isExt = true;
        mNsColorsBean = new ColorBean.NsColorsBean();
        mNsColorsBean.setName(nsColorsBean);
        // Inverts into the bean's type: event type 2 gives bean type 1, and any other value, for
        // example 1, gives 2.
        mNsColorsBean.setType(type != 2 ? 2 : 1);
    }

    public static void post(@ChooseColorActivity.FROM_TYPE int type, ColorBean.NsColorsBean nsColorsBean) {
        EventBus.getDefault().post(new ChooseColorEvent(type, nsColorsBean));
    }

    public static void post(@ChooseColorActivity.FROM_TYPE int type, String nsColorsBean) {
        EventBus.getDefault().post(new ChooseColorEvent(type, nsColorsBean));
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isExt() {
        return isExt;
    }

    public void setExt(boolean ext) {
        isExt = ext;
    }

    public ColorBean.NsColorsBean getNsColorsBean() {
        return mNsColorsBean;
    }

    public void setNsColorsBean(ColorBean.NsColorsBean nsColorsBean) {
        mNsColorsBean = nsColorsBean;
    }
}
