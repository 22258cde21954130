/*
 * Walks a guide and its chapters, objects, blogs, tours and links to build the list of remote
 * assets (images, audio, models, gallery videos) it needs, each paired with the local path
 * AssetManager assigns. Each node type has its own getAssetList, and Guide.getAssetList calls the
 * others and removes duplicate URLs at the end, so per-node lists may still repeat a URL. When
 * AssetManager.instance or a path lookup is null, that asset is skipped rather than failing. Every
 * Asset starts with requestId 0 and progress 0f. The download helpers then check each asset's file
 * on disk to tell what is still missing.
 */
package tech.minovan.stonemounds.data

import tech.minovan.stonemounds.manager.Asset
import tech.minovan.stonemounds.manager.AssetManager

/**
 * Result order follows the traversal below: guide images, then chapters, objects, blogs, tours and
 * links.
 */
fun Guide.getAssetList(): List<Asset> {
    val assetList = mutableListOf<Asset>()


    // The local copy lets the compiler smart-cast it to non-null after the check.
    val image = picture
    if (image != null ) {
        AssetManager.instance?.getImagePath(image)?.let {
            assetList.add(
                Asset(
                    url = image,
                    file = it,
                    description = "Map image",
                    requestId = 0,
                    progress = 0f
                )
            )
        }
    }

    val floorplan = floorPlan
    if (floorplan != null ) {
        AssetManager.instance?.getImagePath(floorplan)?.let {
            assetList.add(
                Asset(
                    url = floorplan,
                    file = it,
                    description = "Map image",
                    requestId = 0,
                    progress = 0f
                )
            )
        }
    }

    // Child lists are appended whole, and a null collection contributes nothing.
    chapters?.forEach {
        assetList.addAll(it.getAssetList())
    }

    objects?.forEach {
        assetList.addAll(it.getAssetList())
    }
    blogs?.forEach {
        assetList.addAll(it.getAssetList())
    }
    tours?.forEach {
        assetList.addAll(it.getAssetList())
    }
    // Links contribute only their picture, so a link without one adds no asset.
    links?.forEach {
        it.picture?.let { image ->
            AssetManager.instance?.getImagePath(image)?.let { path ->
                assetList.add(
                    Asset(
                        url = image,
                        file = path,
                        description = "Link image",
                        requestId = 0,
                        progress = 0f
                    )
                )
            }
        }
    }

    // distinctBy keeps the first asset for each URL. For example, a picture URL used in chapters 1
    // and 3 is listed once, with chapter 1's description.
    return assetList.distinctBy {
        it.url
    }
}

/**
 * True only when every asset's file exists, and a null file counts as missing. With 3 assets of
 * which 2 exist, 3 != 2 gives false; an empty list gives 0 == 0, true.
 */
fun Guide.hasDownloadedAssets() = getAssetList().let { list -> list.size == list.count{ it.file?.exists() == true } }


/**
 * Keeps assets whose file is non-null and absent on disk. A null file yields null, not false, so
 * that asset is not listed.
 */
fun Guide.assetsToDownload(list: List<Asset>) = list.filter { it.file?.exists() == false }

fun Guide.getAllAndDownloadList(): Pair<List<Asset>,List<Asset>> {
    val all = getAssetList()
    return Pair(all,assetsToDownload(all))
}


fun GuideChapter.getAssetList(): List<Asset> {
    val assetList = mutableListOf<Asset>()

    introduction?.audio?.let { audio ->
        AssetManager.instance?.getAudioPath(audio)?.let {
            assetList.add(Asset(
                audio,
                it,
                "${name}'s audio",0,0f))}
    }
    picture?.let { image ->
        AssetManager.instance?.getImagePath(image)?.let {
            assetList.add(Asset(
                image,
                it,
                "${name}'s image",0,0f))}
    }
    alternatePicture?.let { image ->
        AssetManager.instance?.getImagePath(image)?.let {
            assetList.add(Asset(
                image,
                it,
                "${name}'s alternate image",0,0f))}
    }
    listPicture?.let { image ->
        AssetManager.instance?.getImagePath(image)?.let {
            assetList.add(Asset(
                image,
                it,
                "${name}'s list image",0,0f))}
    }
    mapImage?.let { image ->
        AssetManager.instance?.getImagePath(image)?.let {
            assetList.add(Asset(
                image,
                it,
                "${name}'s map image",0,0f))}
    }
    // For example, ship.usdz becomes ship.glb. replace swaps every occurrence, and a name without
    // .usdz is kept as is.
    model?.let {
        // chapter models are fetched as .glb instead of .usdz
        val convertedGlb = it.replace(".usdz",".glb")
        AssetManager.instance?.getModelPath(convertedGlb)?.let {
            assetList.add(Asset(
                convertedGlb,
                it,
                "${name}'s map image",0,0f))}
    }
    galleryItems?.forEach {
        // Only the exact type "image" is fetched as a picture; every other type value goes to the
        // video path.
        if (it.type == "image" ) {
            AssetManager.instance?.getImagePath(it.url)?.let { path ->
                assetList.add(Asset(
                    it.url,
                    path,
                    "${name}'s gallery image",0,0f))}

        } else {
            AssetManager.instance?.getVideoPath(it.url)?.let { path ->
                assetList.add(Asset(
                    it.url,
                    path,
                    "${name}'s gallery video",0,0f))}
        }
    }

    return assetList
}
/**
 * Collects the same fields as chapters except the alternate and list pictures. Duplicates are left
 * for Guide.getAssetList to remove.
 */
fun GuideObject.getAssetList(): List<Asset> {
    val assetList = mutableListOf<Asset>()

    introduction?.audio?.let { audio ->
        AssetManager.instance?.getAudioPath(audio)?.let {
            assetList.add(Asset(
                audio,
                it,
                "${name}'s audio",0,0f))}
    }
    picture?.let { image ->
        AssetManager.instance?.getImagePath(image)?.let {
            assetList.add(Asset(
                image,
                it,
                "${name}'s image",0,0f))}
    }
    mapImage?.let { image ->
        AssetManager.instance?.getImagePath(image)?.let {
            assetList.add(Asset(
                image,
                it,
                "${name}'s map image",0,0f))}
    }
    // Like chapter models, object models are fetched as .glb, the name the model scene looks up.
    model?.replace(".usdz", ".glb")?.let { modelName ->
        AssetManager.instance?.getModelPath(modelName)?.let {
            assetList.add(Asset(
                modelName,
                it,
                "${name}'s map image",0,0f))}
    }
    galleryItems?.forEach {
        // Same image/video split as chapter galleries.
        if (it.type == "image" ) {
            AssetManager.instance?.getImagePath(it.url)?.let { path ->
                assetList.add(Asset(
                    it.url,
                    path,
                    "${name}'s gallery image",0,0f))}

        } else {
            AssetManager.instance?.getVideoPath(it.url)?.let { path ->
                assetList.add(Asset(
                    it.url,
                    path,
                    "${name}'s gallery video",0,0f))}

        }
    }

    return assetList
}

/**
 * Tours contribute only their cover and main picture, with no audio or models.
 */
fun GuideTour.getAssetList(): List<Asset> {
    val assetList = mutableListOf<Asset>()


    coverPicture?.let { image ->
        AssetManager.instance?.getImagePath(image)?.let {
            assetList.add(Asset(
                image,
                it,
                "${name}'s cover image",0,0f))}
    }
    picture?.let { image ->
        AssetManager.instance?.getImagePath(image)?.let {
            assetList.add(Asset(
                image,
                it,
                "${name}'s image",0,0f))}
    }

    return assetList
}
fun GuideBlog.getAssetList(): List<Asset> {
    val assetList = mutableListOf<Asset>()


    // Blog assets are labelled by title rather than name.
    picture.let { image ->
        AssetManager.instance?.getImagePath(image)?.let {
            assetList.add(Asset(
                image,
                it,
                "${title}'s image",0,0f))}
    }

    return assetList
}
