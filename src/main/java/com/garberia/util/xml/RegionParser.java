package com.garberia.util.xml;

import android.util.Xml;

import com.garberia.util.entity.Region;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Builds Region objects from a stream of region elements, each holding id, name, regex and code
 * child tags.
 */
public final class RegionParser
{
  public static List parseRegions(InputStream paramInputStream)
    throws XmlPullParserException, IOException
  {
    List localList = null;
    XmlPullParser localXmlPullParser = Xml.newPullParser();
    localXmlPullParser.setInput(paramInputStream, "UTF-8");
    // Event codes are the XmlPullParser constants: 0 START_DOCUMENT, 1 END_DOCUMENT, 2 START_TAG,
    // 3 END_TAG.
    int i = localXmlPullParser.getEventType();
    Region localRegion = null;
    for (; i != 1; i = localXmlPullParser.next())
      switch (i)
      {
      case 0:
        // The list is created at document start, so input without region elements still returns an
        // empty list.
        localList = new ArrayList();
        break;
      case 2:
        // the text of each child tag is read by stepping to the next event
        if (localXmlPullParser.getName().equals("region"))
        {
          localRegion = new Region();
        }
        else if (localXmlPullParser.getName().equals("id"))
        {
          localXmlPullParser.next();
          // The id text must be a plain integer, or Integer.parseInt throws NumberFormatException.
          localRegion.setId(Integer.parseInt(localXmlPullParser.getText()));
        }
        else if (localXmlPullParser.getName().equals("name"))
        {
          localXmlPullParser.next();
          localRegion.setName(localXmlPullParser.getText());
        }
        else if (localXmlPullParser.getName().equals("regex"))
        {
          localXmlPullParser.next();
          localRegion.setRegex(localXmlPullParser.getText());
        }
        else if (localXmlPullParser.getName().equals("code"))
        {
          localXmlPullParser.next();
          localRegion.setCode(localXmlPullParser.getText());
        }
        break;
      case 3:
        // A region is added only when its closing tag is seen. The reset means child tags must sit
        // inside a region element.
        if (localXmlPullParser.getName().equals("region"))
        {
          localList.add(localRegion);
          localRegion = null;
        }
        break;
      default:
        break;
      }
    return localList;
  }
}
