// Stand-in for nopaginate's OnRepeatListener: an error item calls it to retry loading.
package ru.alexbykov.nopaginate.callback;

public interface OnRepeatListener {
    void onClickRepeat();
}
