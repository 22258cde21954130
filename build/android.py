#!/usr/bin/env python3
"""The Android part of the Maven build, run by exec-maven-plugin before compiling.

Maven puts no AAR on a class path, so each library AAR that maven-dependency-plugin copied to
target/aar is unpacked here: its classes go to target/classes, its resources (filtered for Debian's
older aapt) beside the app's to aapt, which makes R for the app and every library package and the
resource package that Robolectric reads through com/android/tools/test_config.properties.
"""
import os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, 'target')
CLASSES = os.path.join(TARGET, 'classes')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
MAX_API = 29  # the framework-res.apk that aapt links against


def too_new(folder):
    """A resource folder for a newer API than the framework aapt knows (values-v31, ...)."""
    m = re.search(r'-v(\d+)$', folder)
    return m is not None and int(m.group(1)) > MAX_API


def filter_xml(folder, text):
    # androidx.core declares an attr of API 31 that the older framework lacks.
    text = re.sub(r'\s*<attr name="android:lStar"\s*/>', '', text)
    # An android: attr declared again with a format inside a declare-styleable loses the format.
    text = re.sub(r'<attr format="[^"]*" (name="android:[^"]+")', r'<attr \1', text)
    # This aapt knows no <id> tag.
    text = re.sub(r'<id name=', '<item type="id" name=', text)
    if folder.startswith('layout'):
        # Library layouts that refer to ids before declaring them.
        text = re.sub(r'"@id/', '"@+id/', text)
    return text


def unpack_aar(path, res_root, providers):
    name = os.path.basename(path)[:-4]
    package = None
    with zipfile.ZipFile(path) as aar:
        for entry in aar.namelist():
            if entry == 'classes.jar' or (entry.startswith('libs/') and entry.endswith('.jar')):
                jar_path = os.path.join(TARGET, 'aar-jars', name + '-' + os.path.basename(entry))
                os.makedirs(os.path.dirname(jar_path), exist_ok=True)
                with open(jar_path, 'wb') as out:
                    out.write(aar.read(entry))
                with zipfile.ZipFile(jar_path) as jar:
                    for item in jar.namelist():
                        # Kotlin finds top-level functions through the .kotlin_module files.
                        if item.endswith('.class') or item.endswith('.kotlin_module'):
                            jar.extract(item, CLASSES)
            elif entry == 'AndroidManifest.xml':
                text = aar.read(entry).decode()
                package = re.search(r'package="([^"]+)"', text).group(1)
                # The providers that start their library (Picasso's context, androidx.startup's
                # initializers), merged by name as the Android build's manifest merger does.
                for head, body in re.findall(r'<provider([^>]*?)(?:/>|>(.*?)</provider>)', text, re.S):
                    provider = re.search(r'android:name="([^"]+)"', head).group(1)
                    head = re.sub(r'\s+tools:\w+="[^"]*"', '', head)
                    providers.setdefault(provider, [head, []])[1] += re.findall(r'<meta-data[^>]*/>', body)
            elif entry.startswith('res/') and not entry.endswith('/'):
                folder = entry.split('/')[1]
                if too_new(folder):
                    continue
                data = aar.read(entry)
                if entry.endswith('.xml'):
                    data = filter_xml(folder, data.decode('utf-8')).encode('utf-8')
                dest = os.path.join(res_root, name, entry)
                os.makedirs(os.path.dirname(dest), exist_ok=True)
                with open(dest, 'wb') as out:
                    out.write(data)
    res = os.path.join(res_root, name, 'res')
    return package, (res if os.path.isdir(res) else None)


def merged_manifest(manifest, providers):
    with open(manifest, encoding='utf-8') as f:
        text = f.read()
    package = re.search(r'package="([^"]+)"', text).group(1)
    merged = ''.join('<provider%s>%s</provider>' % (head, ''.join(dict.fromkeys(meta)))
                     for head, meta in providers.values()).replace('${applicationId}', package)
    path = os.path.join(TARGET, 'AndroidManifest.xml')
    with open(path, 'w', encoding='utf-8') as f:
        f.write(text.replace('</application>', merged + '</application>'))
    return path


def app_resources():
    """The app's resources as this aapt takes them: it knows no navigation folder, so the graph goes
    in as an xml resource, which is all that NavInflater reads."""
    src = os.path.join(ROOT, 'src', 'main', 'res')
    dest = os.path.join(TARGET, 'app-res')
    for folder in os.listdir(src):
        target_folder = 'xml' if folder == 'navigation' else folder
        for file in os.listdir(os.path.join(src, folder)):
            out_dir = os.path.join(dest, target_folder)
            os.makedirs(out_dir, exist_ok=True)
            if file.endswith('.xml'):
                with open(os.path.join(src, folder, file), encoding='utf-8') as f:
                    text = f.read().replace('@navigation/', '@xml/')
                with open(os.path.join(out_dir, file), 'w', encoding='utf-8') as f:
                    f.write(text)
            else:
                shutil.copy(os.path.join(src, folder, file), out_dir)
    return dest


def up_to_date(apk, manifest, aar_dir):
    """Nothing changed since the last run: the resource package is newer than all it was made from."""
    if not os.path.isfile(apk):
        return False
    inputs = [manifest, os.path.abspath(__file__), aar_dir]
    for folder, _, files in os.walk(os.path.join(ROOT, 'src', 'main', 'res')):
        inputs += [os.path.join(folder, f) for f in files]
    return all(os.path.getmtime(f) < os.path.getmtime(apk) for f in inputs)


def main():
    aar_dir = os.path.join(TARGET, 'aar')
    manifest = os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml')
    apk = os.path.join(TARGET, 'resources.apk')
    if up_to_date(apk, manifest, aar_dir):
        return
    res_root = os.path.join(TARGET, 'aar-res')
    for folder in (res_root, os.path.join(TARGET, 'app-res'), os.path.join(TARGET, 'generated-sources', 'r')):
        shutil.rmtree(folder, ignore_errors=True)
    os.makedirs(os.path.join(TARGET, 'generated-sources', 'r'))
    packages, res_dirs, providers = [], [], {}
    for aar in sorted(os.listdir(aar_dir)):
        package, res = unpack_aar(os.path.join(aar_dir, aar), res_root, providers)
        if package and package not in packages:
            packages.append(package)
        if res:
            res_dirs.append(res)
    manifest = merged_manifest(manifest, providers)
    command = ['aapt', 'package', '-f', '-m', '--auto-add-overlay',
               '-J', os.path.join(TARGET, 'generated-sources', 'r'), '-M', manifest,
               '-I', FRAMEWORK, '-F', apk, '--extra-packages', ':'.join(packages),
               '-S', app_resources()]
    for res in res_dirs:
        command += ['-S', res]
    subprocess.run(command, check=True)
    # androidx.core reads android:lStar (API 31, dropped above) first, then its own lStar: the
    # index of the dropped one is given the other's, so colour state lists read lStar from either.
    for folder, _, files in os.walk(os.path.join(TARGET, 'generated-sources', 'r')):
        if 'R.java' in files:
            path = os.path.join(folder, 'R.java')
            with open(path, encoding='utf-8') as f:
                text = f.read()
            text = re.sub(r'(public static final int ColorStateListItem_lStar = (\d+);)',
                          r'\1 public static final int ColorStateListItem_android_lStar = \2;', text)
            with open(path, 'w', encoding='utf-8') as f:
                f.write(text)
    config = os.path.join(CLASSES, 'com', 'android', 'tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_merged_assets=%s\n'
                'android_custom_package=tech.minovan.stonemounds\n'
                % (manifest, apk, os.path.join(ROOT, 'src', 'main', 'assets')))


if __name__ == '__main__':
    sys.exit(main())
