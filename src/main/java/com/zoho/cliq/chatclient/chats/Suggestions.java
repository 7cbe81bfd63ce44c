/*
 * Holds an id, title, image URL and description for one suggestion, keeping only non-empty values.
 * A null or empty constructor argument leaves that field null. getMap copies only the set fields
 * into a map keyed id, title, imageurl and description, so an absent value adds no entry rather
 * than an empty one.
 */
package com.zoho.cliq.chatclient.chats;

import java.util.HashMap;

public class Suggestions {
    String id;
    String title;
    String imageurl;
    String desc;

    public Suggestions(String id, String title, String imageurl, String description){
        if (id != null && !id.isEmpty())
            this.id = id;
        if (title != null && !title.isEmpty())
            this.title = title;
        if (imageurl != null && !imageurl.isEmpty())
            this.imageurl = imageurl;
        if (description != null && !description.isEmpty())
            this.desc = description;
    }

    public String getId() {
        return id;
    }

    public String getDesc() {
        return desc;
    }

    public String getTitle() {
        return title;
    }

    public String getImageurl() {
        return imageurl;
    }

    public HashMap getMap(){
        HashMap map = new HashMap();
        if (id != null && !id.isEmpty())
            map.put("id", id);
        if (title != null && !title.isEmpty())
            map.put("title", title);
        if (imageurl != null && !imageurl.isEmpty())
            map.put("imageurl", imageurl);
        if (desc != null && !desc.isEmpty())
            map.put("description", desc);
        return map;
    }
}
