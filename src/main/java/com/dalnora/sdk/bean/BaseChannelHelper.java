/*
 * Parses ad_settings.json from the app's assets once, in the constructor, into a map of channels
 * keyed by type and a list of placements in file order; the getters only hand these back. A
 * missing file, bad JSON or a missing key aborts construction, so a built instance always holds
 * the whole settings.
 */
package com.dalnora.sdk.bean;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the plug-in's settings, the assets file ad_settings.json: the channels by type and the
 * game's ad placements.
 */
public class BaseChannelHelper {

    private static final String SETTINGS_FILE = "ad_settings.json";

    private final Map<String, ChannelInfo> channels = new HashMap<>();
    private final List<PlaceInfo> placeInfos = new ArrayList<>();

    public BaseChannelHelper(Context context) {
        try (InputStream in = context.getAssets().open(SETTINGS_FILE)) {
            JSONObject settings = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            JSONArray channelArray = settings.getJSONArray("channels");
            for (int i = 0; i < channelArray.length(); i++) {
                JSONObject channel = channelArray.getJSONObject(i);
                // A later channel with the same type replaces the earlier one; all four id keys
                // are required, since getString throws JSONException for a missing key.
                channels.put(channel.getString("type"), new ChannelInfo(channel.getString("appId"),
                        channel.getString("appName"), channel.getString("interstitialId"),
                        channel.getString("rewardedVideoId")));
            }
            JSONArray placements = settings.getJSONArray("placements");
            for (int i = 0; i < placements.length(); i++) {
                JSONObject placement = placements.getJSONObject(i);
                // Placements keep file order, duplicates included.
                placeInfos.add(new PlaceInfo(placement.getString("position"), placement.getString("adType")));
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("cannot read " + SETTINGS_FILE, e);
        }
    }

    /**
     * Returns the channel of this type, or null when the settings have none.
     */
    public ChannelInfo getChannelByType(String type) {
        return channels.get(type);
    }

    public List<PlaceInfo> getPlaceInfos() {
        // Returns the helper's own list, not a copy, so a caller that changes it changes what this
        // helper holds.
        return placeInfos;
    }
}
