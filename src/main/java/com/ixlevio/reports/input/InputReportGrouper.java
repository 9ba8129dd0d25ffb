/*
 * Turns a flat list of sessions into day groups ordered by date. groupByDay buckets sessions under
 * the formatted date of their start time, toGroups wraps each bucket in a collapsed InputGroup,
 * and sortKeysByDate parses the keys back into dates and sorts them. buildGroups runs the three
 * steps in that order and returns a LinkedHashMap that keeps the sorted order.
 */
package com.ixlevio.reports.input;

import com.ixlevio.core.format.DateFormats;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class InputReportGrouper {
    private Map<String, InputGroup> sortKeysByDate(Map<String, InputGroup> map) {

        List<String> keys = new ArrayList<String>(map.keySet());
        // Keys are sorted by parsed date rather than as strings, because formatted text need not
        // sort in time order; a key that fails to parse stops the sort with
        // IllegalArgumentException.
        Collections.sort(keys, (o1, o2) -> {
            try {
                return DateFormats.INSTANCE.slashDateFormat().parse(o1).compareTo(DateFormats.INSTANCE.slashDateFormat().parse(o2));
            } catch (ParseException e) {
                throw new IllegalArgumentException(e);
            }

        });

        // LinkedHashMap keeps insertion order, so iteration follows the sorted keys.
        Map<String, InputGroup> sortedMap = new LinkedHashMap<>();
        for (String key : keys) {
            sortedMap.put(key, map.get(key));
        }
        return sortedMap;
    }

    public Map<String, InputGroup> buildGroups(List<InputSession> rawData) {
        return sortKeysByDate(toGroups(groupByDay(rawData)));
    }

    public Map<String, List<InputSession>> groupByDay(List<InputSession> rawData) {

        // This TreeMap sorts by string; sortKeysByDate sets the final order later.
        Map<String, List<InputSession>> groupedSessions = new TreeMap<>();
        for (InputSession rawSession : rawData) {
            long startTime = rawSession.getStartTime();
            // Sessions are bucketed by start time only; the end time never affects the key.
            String dateString = DateFormats.INSTANCE.slashDateFormat().format(new Date(startTime));

            if (!groupedSessions.containsKey(dateString)) {
                List<InputSession> sessionsList = new ArrayList<>();
                sessionsList.add(rawSession);
                groupedSessions.put(dateString, sessionsList);
            } else {
                groupedSessions.get(dateString).add(rawSession);
            }
        }
        return groupedSessions;
    }

    public Map<String, InputGroup> toGroups(Map<String, List<InputSession>> data) {
        Map<String, InputGroup> groups = new HashMap<>();
        for (String key : data.keySet()) {
            InputGroup group = new InputGroup();
            group.setKey(key);
            // Every group starts collapsed.
            group.setExpanded(false);
            group.setChildren(data.get(key));

            groups.put(key, group);
        }
        return groups;
    }
}
