// Stand-in for the guide service, the logging service and the member service (and the asset files the guide data links to), served on a loopback port from stubs/data.
package tech.minovan.stonemounds.stubs

import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.net.InetAddress
import java.net.URLDecoder
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import okhttp3.Headers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartReader
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer

/** A file received by the member service's uploadpicture. */
class Upload(val filename: String, val contentType: String?, val bytes: ByteArray, val accessToken: String?, val url: String, val authorization: String? = null)

class StubServices(val dataDir: File = File("stubs/data")) {

    private val server = MockWebServer()
    private val gson = GsonBuilder().disableHtmlEscaping().create()
    lateinit var rootUrl: String
        private set
    lateinit var discover: JsonObject
        private set
    /** Guides by id (one guide per language). */
    val guides = LinkedHashMap<Int, JsonObject>()
    /** Bodies received by POST v1/log/save, in order. */
    val loggedEvents: MutableList<JsonObject> = Collections.synchronizedList(mutableListOf())
    /** Files received by POST v1/member/uploadpicture, in order. */
    val uploads: MutableList<Upload> = Collections.synchronizedList(mutableListOf())
    private val hits = ConcurrentHashMap<String, AtomicInteger>()

    /** Starts on 127.0.0.1 (port 0 = any free port), loads the data, sets the system property stonemounds.server; returns the root URL. */
    fun start(port: Int = 0): String {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = answer(request)
        }
        server.start(InetAddress.getByName("127.0.0.1"), port)
        rootUrl = "http://127.0.0.1:${server.port}/"
        fun load(file: File) = JsonParser.parseString(file.readText().replace("{{server}}", rootUrl)).asJsonObject
        discover = load(File(dataDir, "discover.json"))
        dataDir.listFiles { f -> f.name.matches(Regex("guide-.*\\.json")) }!!.sorted().map(::load)
            .forEach { guides[it["id"].asInt] = it }
        System.setProperty(PROPERTY, rootUrl)
        return rootUrl
    }

    fun shutdown() {
        if (System.getProperty(PROPERTY) == rootUrl) System.clearProperty(PROPERTY)
        server.shutdown()
    }

    /** How many requests reached this path, e.g. "/assets/mirror.png" or "/v3/discover". */
    fun requestCount(path: String): Int = hits[path]?.get() ?: 0

    fun assetUrl(name: String) = "${rootUrl}assets/$name"

    private fun answer(request: RecordedRequest): MockResponse {
        val path = request.requestUrl!!.encodedPath
        hits.getOrPut(path) { AtomicInteger() }.incrementAndGet()
        val parts = path.trim('/').split('/')
        val id = parts.last().toIntOrNull()
        return when {
            request.method == "GET" && path.startsWith("/v4/guide/") -> found(id?.let { guides[it] }, path)
            request.method == "GET" && parts.size == 3 && parts[0] == "v3" && id != null -> found(lookup(parts[1], id), path)
            request.method == "GET" && path == "/v3/discover" -> json(discover)
            request.method == "POST" && path == "/v3/search" -> json(search(formField(request.body.readUtf8(), "keyword") ?: ""))
            request.method == "GET" && path == "/search/filters/intro" -> json(discover["searchTrends"] ?: JsonArray())
            request.method == "GET" && path.startsWith("/search/filters/intro/") -> found(id?.let { guides[it] }?.let(::searchTags), path)
            request.method == "POST" && path == "/v1/log/save" -> {
                loggedEvents.add(JsonParser.parseString(request.body.readUtf8()).asJsonObject)
                json(JsonObject().apply { addProperty("code", 200); addProperty("message", "Event saved") })
            }
            request.method == "POST" && path == "/v1/member/uploadpicture" -> upload(request)
            request.method == "GET" && path.startsWith("/assets/") -> file(File(File(dataDir, "assets"), URLDecoder.decode(parts.last(), "UTF-8")))
            request.method == "GET" && path.startsWith("/uploads/") ->
                uploads.firstOrNull { it.url == rootUrl + path.drop(1) }?.let { bytes(it.bytes, it.contentType ?: "application/octet-stream") } ?: notFound(path)
            else -> notFound(path)
        }
    }

    /** Chapter, collection, room, tour or object with this id, in whichever guide holds it. */
    private fun lookup(kind: String, id: Int): JsonObject? = guides.values.asSequence().flatMap { guide ->
        when (kind) {
            "chapter" -> list(guide, "chapters")
            "collection" -> list(guide, "collections")
            "room" -> rooms(guide)
            "tour" -> list(guide, "tours")
            "object" -> list(guide, "objects")
            else -> emptyList()
        }.asSequence()
    }.firstOrNull { it["id"].asInt == id }

    private fun list(o: JsonObject, key: String): List<JsonObject> =
        o[key]?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asJsonObject } ?: emptyList()

    private fun rooms(guide: JsonObject) = list(guide, "buildings").flatMap { list(it, "floors") }.flatMap { list(it, "rooms") }

    private fun string(o: JsonObject, key: String): String? = o[key]?.takeIf { it.isJsonPrimitive }?.asString

    /** Sections in GuideSearchSection's shape: per kind, the guides' items whose own texts or tags hold the keyword. */
    private fun search(keyword: String): JsonArray {
        val kinds = listOf("Objects" to "objects", "Tours" to "tours", "Chapters" to "chapters", "Rooms" to "rooms", "Collections" to "collections", "Blogs" to "blogs")
        val result = JsonArray()
        if (keyword.isBlank()) return result
        for ((title, key) in kinds) {
            val data = JsonArray()
            for (guide in guides.values) {
                for (item in if (key == "rooms") rooms(guide) else list(guide, key)) {
                    val texts = TEXT_KEYS.mapNotNull { string(item, it) } + (item["tags"]?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asString } ?: emptyList())
                    if (texts.none { it.contains(keyword, ignoreCase = true) }) continue
                    data.add(JsonObject().apply {
                        addProperty("id", item["id"].asInt)
                        addProperty("name", string(item, "name") ?: string(item, "title"))
                        addProperty("picture", string(item, "picture"))
                        addProperty("description", string(item, "description") ?: string(item, "teaser") ?: "")
                        addProperty("guideId", guide["id"].asInt)
                        addProperty("guideName", string(guide, "name"))
                        addProperty("type", string(item, "tourType") ?: key.removeSuffix("s"))
                    })
                }
            }
            if (data.size() > 0) result.add(JsonObject().apply { addProperty("title", title); add("data", data) })
        }
        return result
    }

    /** The distinct search tags of a guide's sections. */
    private fun searchTags(guide: JsonObject): JsonArray {
        val tags = JsonArray()
        list(guide, "sections").flatMap { s -> s["searchTags"]?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asString } ?: emptyList() }
            .distinct().forEach(tags::add)
        return tags
    }

    private fun formField(body: String, name: String): String? = body.split('&').map { it.split('=', limit = 2) }
        .firstOrNull { it[0] == name }?.let { URLDecoder.decode(it.getOrElse(1) { "" }, "UTF-8") }

    /** Keeps the first file part of the multipart body and answers in MemberServiceResponse's shape. */
    private fun upload(request: RecordedRequest): MockResponse {
        val boundary = request.getHeader("Content-Type")?.toMediaType()?.parameter("boundary") ?: return error(400, "Not multipart")
        MultipartReader(request.body, boundary).use { reader ->
            while (true) {
                val part = reader.nextPart() ?: break
                val filename = filename(part.headers) ?: continue
                val key = "${uploads.size + 1}-$filename"
                val upload = Upload(filename, part.headers["Content-Type"], part.body.readByteArray(), request.getHeader("AccessToken"), "${rootUrl}uploads/$key", request.getHeader("Authorization"))
                uploads.add(upload)
                return json(JsonObject().apply {
                    addProperty("code", 200); addProperty("message", "Picture uploaded"); addProperty("key", key); addProperty("picture", upload.url)
                })
            }
        }
        return error(400, "No file part")
    }

    private fun filename(headers: Headers): String? =
        headers["Content-Disposition"]?.let { Regex("filename=\"([^\"]*)\"").find(it)?.groupValues?.get(1) }

    private fun found(body: JsonElement?, path: String) = body?.let { json(it) } ?: notFound(path)

    private fun notFound(path: String) = error(404, "Nothing at $path")

    /** An error body with Result.ServiceError's fields. */
    private fun error(code: Int, message: String) =
        json(JsonObject().apply { addProperty("code", code); addProperty("message", message) }).setResponseCode(code)

    private fun json(body: JsonElement) = MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(gson.toJson(body))

    private fun file(file: File) = if (file.isFile) bytes(file.readBytes(), CONTENT_TYPES[file.extension] ?: "application/octet-stream") else notFound("/assets/${file.name}")

    private fun bytes(data: ByteArray, type: String) = MockResponse().setHeader("Content-Type", type).setBody(Buffer().write(data))

    companion object {
        const val PROPERTY = "stonemounds.server"
        private val TEXT_KEYS = listOf("name", "title", "description", "teaser", "content", "roomName", "floorName", "collection")
        private val CONTENT_TYPES = mapOf("png" to "image/png", "jpg" to "image/jpeg", "wav" to "audio/wav", "mp4" to "video/mp4",
            "glb" to "model/gltf-binary", "json" to "application/json", "html" to "text/html")

        /** As a process: StubServices [port] [data dir]; prints the root URL and serves until stopped. */
        @JvmStatic
        fun main(args: Array<String>) {
            val stub = StubServices(File(args.getOrElse(1) { "stubs/data" }))
            println(stub.start(args.getOrNull(0)?.toInt() ?: 0))
            Runtime.getRuntime().addShutdownHook(Thread { stub.shutdown() })
            Thread.sleep(Long.MAX_VALUE)
        }
    }
}
