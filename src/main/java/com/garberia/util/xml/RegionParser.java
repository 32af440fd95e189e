/*
 * Reads region records from a UTF-8 XML stream with a pull parser. Each region element starts a
 * fresh Region, its id, name, regex and code children fill that Region in, and its end tag appends
 * it to the list that is returned once the document ends.
 */
package com.garberia.util.xml;

import android.util.Xml;

import com.garberia.util.entity.Region;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class RegionParser
{
  public static List parseRegions(InputStream inputStream)
    throws XmlPullParserException, IOException
  {
    List regions = null;
    XmlPullParser parser = Xml.newPullParser();
    parser.setInput(inputStream, "UTF-8");
    int eventType = parser.getEventType();
    Region region = null;
    for (; eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next())
      switch (eventType)
      {
      case XmlPullParser.START_DOCUMENT:
        // START_DOCUMENT is the first event of a new parser, so the list exists before any region
        // is added.
        regions = new ArrayList();
        break;
      case XmlPullParser.START_TAG:
        // the text of each child tag is read by stepping to the next event
        if (parser.getName().equals("region"))
        {
          // The child tags below are only valid inside a region element, because region is null
          // anywhere else.
          region = new Region();
        }
        else if (parser.getName().equals("id"))
        {
          // Steps onto the text event; an empty id element yields null text, and the parse then
          // throws.
          parser.next();
          region.setId(Integer.parseInt(parser.getText()));
        }
        else if (parser.getName().equals("name"))
        {
          parser.next();
          region.setName(parser.getText());
        }
        else if (parser.getName().equals("regex"))
        {
          parser.next();
          region.setRegex(parser.getText());
        }
        else if (parser.getName().equals("code"))
        {
          parser.next();
          region.setCode(parser.getText());
        }
        break;
      case XmlPullParser.END_TAG:
        if (parser.getName().equals("region"))
        {
          // For example, <region><id>3</id><name>North</name></region> adds a Region with id 3 and
          // name North.
          regions.add(region);
          region = null;
        }
        break;
      default:
        break;
      }
    return regions;
  }
}
