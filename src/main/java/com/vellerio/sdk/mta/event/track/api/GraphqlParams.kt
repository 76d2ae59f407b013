/*
 * Builds the text of a GraphQL createUser mutation from device and client values, asking back only
 * the userId field; nothing here sends it.
 */
package com.vellerio.sdk.mta.event.track.api

/**
 * osVersion and versionCode go in unquoted as numbers, while every other argument is wrapped in
 * double quotes, so a null imei1, imei2, oaid or product becomes the quoted text null.
 */
fun registered(
    osVersion: Int,
    imei1: String?,
    imei2: String?,
    androidId: String,
    oaid: String?,
    product: String?,
    clientID: String,
    clientSecret: String,
    packageName: String,
    channelName: String,
    channelCode: String,
    channelId: String,
    versionCode: Long,
): String {
    // The result begins and ends with a newline, and os is always the enum value ANDROID.
    return "\n" +
            "mutation {\n" +
            "  createUser(\n" +
            "    input: {\n" +
            "      device: {\n" +
            "        os: ANDROID\n" +
            "        osVersion: $osVersion\n" +
            "        imei1: \"$imei1\"\n" +
            "        imei2: \"$imei2\"\n" +
            "        androidId: \"$androidId\"\n" +
            "        oaid: \"$oaid\"\n" +
            "        product: \"$product\"\n" +
            "      }\n" +
            "      client: {\n" +
            "        id: \"$clientID\"\n" +
            "        secret: \"$clientSecret\"\n" +
            "        packageName: \"$packageName\"\n" +
            "        channelName: \"$channelName\"\n" +
            "        channelCode: \"$channelCode\"\n" +
            "        channelId: \"$channelId\"\n" +
            "        versionCode: $versionCode\n" +
            "      }\n" +
            "    }\n" +
            "  ) {\n" +
            "    userId\n" +
            "  }\n" +
            "}\n"
}
