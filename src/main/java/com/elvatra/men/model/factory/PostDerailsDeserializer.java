/*
 * Gson deserializer for PostDerailsEntity. It reads the object with a plain Gson and then builds
 * the child list by hand, one ChildBean for each element of the "child" array.
 */
package com.elvatra.men.model.factory;

import com.elvatra.men.model.PostDerailsEntity;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PostDerailsDeserializer implements JsonDeserializer<PostDerailsEntity> {

    @Override
    public PostDerailsEntity deserialize(JsonElement json, Type typeOfT,
                                    JsonDeserializationContext context) throws JsonParseException {
        // A new Gson is used instead of the context, so this deserializer is not called again for
        // the same type.
        Gson g= new Gson();
        PostDerailsEntity postDerailsEntity = g.fromJson(json, PostDerailsEntity.class);
        try {

            JsonArray jsonElements = json.getAsJsonObject().getAsJsonArray("child");
            List<PostDerailsEntity.ChildBean> childBeen = new ArrayList<>();
            // The list is set before the loop. If "child" is missing, the lookup returns null,
            // size() throws, and the entity is returned with an empty list.
            postDerailsEntity.setChildBeen(childBeen);
            for (int i = 0; i < jsonElements.size(); i++) {
                JsonElement je = jsonElements.get(i);
                PostDerailsEntity.ChildBean childBean = g.fromJson(je, PostDerailsEntity.ChildBean.class);
                postDerailsEntity.getChildBeen().add(childBean);
            }
        } catch (Exception e) {
        }
        return postDerailsEntity;
    }
}
