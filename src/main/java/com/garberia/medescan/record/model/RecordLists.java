package com.garberia.medescan.record.model;

import java.util.List;

/**
 * Holds two lists; each stays null until its setter is called.
 */
public final class RecordLists
{
  private List temps;
  List records;

  public final List getTemps()
  {
    return this.temps;
  }

  public final void setTemps(List paramList)
  {
    this.temps = paramList;
  }

  public final List getRecords()
  {
    return this.records;
  }

  public final void setRecords(List paramList)
  {
    this.records = paramList;
  }
}
