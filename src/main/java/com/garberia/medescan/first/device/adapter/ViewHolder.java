/*
 * Holds the three text views of one device row, so rows need no repeated view lookups.
 */
package com.garberia.medescan.first.device.adapter;

import android.widget.TextView;

final class ViewHolder
{
    TextView nameView;
    TextView remarkView;
    TextView serialView;
}
