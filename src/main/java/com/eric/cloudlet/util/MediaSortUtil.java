/*
 * Maps a MediaSortField to a SQL ORDER BY clause over MediaStore column names, which can be passed
 * as the sortOrder of a content query.
 */
package com.eric.cloudlet.util;

public class MediaSortUtil {
    public static String getSortClause(MediaSortField sort) {
        String sortOrder;
        switch (sort) {

            case NAME:
                // 名称排序
                sortOrder = "title asc";
                break;
            case SIZE:
                sortOrder = "_size asc";
                break;
            case DATE:
                // DATE is the only descending clause, so newest files come first.
                sortOrder = "date_modified desc";
                break;
            case TYPE:
                // TYPE groups rows by MIME type and sorts by title within each group.
                sortOrder = "mime_type asc, title asc";
                break;
            default:
                // A null clause leaves the ordering to the provider. A null sort never gets here,
                // because it throws at the switch.
                sortOrder = null;
                break;
        }
        return sortOrder;
    }

    public enum MediaSortField {
        NAME,
        SIZE,
        DATE,
        TYPE
    }
}
