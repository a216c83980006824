#!/usr/bin/env python3
"""Android build step that Maven can't do itself (see ../shared/BUILD-NOTES.md).

Unpacks every AAR that Maven resolved (the lists written by dependency:build-classpath), puts each
one's classes into target/classes (test AARs into target/test-classes), and runs Debian's aapt over
the app's res/ and every AAR's res/, which writes R for the app and each AAR and the resource package
that Robolectric reads.
"""
import glob, os, re, subprocess, zipfile

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
target = os.path.join(root, "target")
framework = "/usr/share/android-framework-res/framework-res.apk"


def aars(list_name):
    path = os.path.join(target, list_name)
    text = open(path).read().strip() if os.path.exists(path) else ""
    return [p for p in text.split(os.pathsep) if p]


def unpack(aar, classes_dir):
    name = os.path.basename(aar)[:-4]
    out = os.path.join(target, "aars", name)
    if not os.path.isdir(out):
        zipfile.ZipFile(aar).extractall(out)
        for values in glob.glob(os.path.join(out, "res", "values*", "*.xml")):
            text = open(values, encoding="utf-8").read()
            fixed = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
            fixed = fixed.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')
            if fixed != text:
                open(values, "w", encoding="utf-8").write(fixed)
    for jar in [os.path.join(out, "classes.jar")] + glob.glob(os.path.join(out, "libs", "*.jar")):
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                z.extractall(classes_dir, [n for n in z.namelist() if not n.startswith("META-INF/")])
    manifest = open(os.path.join(out, "AndroidManifest.xml"), encoding="utf-8").read()
    res = os.path.join(out, "res")
    return re.search(r'package="([^"]+)"', manifest).group(1), res if os.path.isdir(res) else None


packages, res_dirs = [], []
for list_name, classes in (("aars-main.txt", "classes"), ("aars-test.txt", "test-classes")):
    for aar in aars(list_name):
        package, res = unpack(aar, os.path.join(target, classes))
        if package not in packages:
            packages.append(package)
        if res:
            res_dirs.append(res)

gen = os.path.join(target, "generated-sources", "aapt")
os.makedirs(gen, exist_ok=True)
apk = os.path.join(target, "resources.ap_")
manifest = os.path.join(root, "src", "main", "AndroidManifest.xml")
command = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", manifest, "-S", os.path.join(root, "src", "main", "res")]
for res in res_dirs:
    command += ["-S", res]
command += ["-I", framework, "-J", gen, "-F", apk, "--extra-packages", ":".join(packages)]
subprocess.run(command, check=True)

config = os.path.join(target, "test-classes", "com", "android", "tools")
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, "test_config.properties"), "w") as f:
    f.write("android_merged_manifest=%s\nandroid_resource_apk=%s\n"
            "android_custom_package=br.com.peldafen.bibliasagrada.mulher_ntlh\n" % (manifest, apk))
