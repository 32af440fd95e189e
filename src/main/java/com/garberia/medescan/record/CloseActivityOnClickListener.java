/*
 * A click listener that finishes the AddEventTimeMainActivity given to its constructor, so any
 * view it is set on closes that screen.
 */
package com.garberia.medescan.record;

import android.view.View;

final class CloseActivityOnClickListener  implements View.OnClickListener
{
   final AddEventTimeMainActivity eventActivity;
  
  CloseActivityOnClickListener(AddEventTimeMainActivity activity)
  {
    this.eventActivity = activity;
  }
 
  @Override
  public final void onClick(View view)
  {
    eventActivity.finish();
  }
}
