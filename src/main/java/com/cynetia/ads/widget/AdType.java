/*
 * Ad networks CynetiaAdLayout can show; setAdParam maps the CYNETIA partner id to TYPE_MONGOLEE.
 */
package com.cynetia.ads.widget;

enum AdType {
    TYPE_ADMOB, 
    TYPE_INMOBI,
    TYPE_TORVOZO,
    TYPE_MONGOLEE
    
}
