/*
 * A data payload whose only content is a public list of DynamicInfo items.
 */
package com.torneza.bean;

import java.util.List;

public class NewsListResultInfo {

    public List<DynamicInfo> list;
}
