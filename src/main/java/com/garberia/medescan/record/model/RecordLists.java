/*
 * Holds two raw lists, temps and split indices, behind plain getters and setters; splitIndices is
 * also package-visible.
 */
package com.garberia.medescan.record.model;

import java.util.List;

public final class RecordLists
{
  private List temps;
  List splitIndices;

  public final List getTemps()
  {
    return this.temps;
  }

  public final void setTemps(List paramList)
  {
    this.temps = paramList;
  }

  public final List getSplitIndices()
  {
    return this.splitIndices;
  }

  public final void setSplitIndices(List paramList)
  {
    this.splitIndices = paramList;
  }
}
