#!/usr/bin/env python3
"""Resource step of the build: python3 build/res.py BUILD_DIR

Unpacks the AARs that Maven copied to BUILD_DIR/aars, puts their classes into BUILD_DIR/classes,
compiles the app's res/ with the libraries' res/ through Debian's aapt, compiles the libraries'
R classes, puts the test-only AARs' classes into BUILD_DIR/test-classes and leaves lwp/matrix/R.java in BUILD_DIR/generated-sources/r for Maven. Writes the
resource package and the test_config.properties that Robolectric reads.
"""
import glob, os, re, shutil, subprocess, sys, zipfile

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
out = os.path.abspath(sys.argv[1])
framework = "/usr/share/android-framework-res/framework-res.apk"
manifest = os.path.join(root, "src/main/AndroidManifest.xml")
app_res = os.path.join(root, "src/main/res")
aar_dir, lib_res, classes = out + "/aar", out + "/aar-res", out + "/classes"
gen, app_gen, apk = out + "/r-gen", out + "/generated-sources/r", out + "/resources.ap_"


def newest(path):
    times = [os.path.getmtime(os.path.join(d, f)) for d, _, fs in os.walk(path) for f in fs]
    return max(times + [os.path.getmtime(path)])


def fix_values(text, macros):
    text = re.sub(r'<macro name="[^"]*">[^<]*</macro>\s*', "", text)
    text = re.sub(r"@macro/([\w.]+)", lambda m: macros[m.group(1)], text)
    text = re.sub(r'\s*<attr name="android:lStar"\s*/>', "", text)
    text = re.sub(r'<attr (format="[^"]*" )?(name="android:[^"]*")( format="[^"]*")?', r"<attr \2", text)
    text = re.sub(r'<id name="([^"]*)"\s*/>', r'<item type="id" name="\1"/>', text)
    return re.sub(r'(<dimen name="[^"]*">)[\d.]+%(</dimen>)', r"\g<1>0dp\2", text)


def copy_res(src, dst):
    """Copies a library's res/ with the changes that aapt 1 needs."""
    macros = {}
    for f in glob.glob(src + "/values*/*.xml"):
        for name, value in re.findall(r'<macro name="([^"]*)">([^<]*)</macro>', open(f, encoding="utf-8").read()):
            macros[name] = value.strip()
    for folder in os.listdir(src):
        level = re.search(r"-v(\d+)", folder)
        if level and int(level.group(1)) >= 31:
            continue
        os.makedirs(os.path.join(dst, folder))
        for f in os.listdir(os.path.join(src, folder)):
            s, d = os.path.join(src, folder, f), os.path.join(dst, folder, f)
            if not f.endswith(".xml"):
                shutil.copy(s, d)
                continue
            text = fix_values(open(s, encoding="utf-8").read(), macros)
            text = re.sub(r'\s*android:lStar="[^"]*"', "", text)
            if folder.startswith("layout"):
                text = text.replace('"@id/', '"@+id/')
            open(d, "w", encoding="utf-8").write(text)


def main():
    stamp = out + "/res.stamp"
    inputs = max(newest(app_res), os.path.getmtime(manifest), newest(out + "/aars"), os.path.getmtime(__file__))
    if os.path.exists(stamp) and os.path.getmtime(stamp) >= inputs and os.path.exists(app_gen + "/lwp/matrix/R.java"):
        return
    for d in (lib_res, gen, app_gen):
        shutil.rmtree(d, ignore_errors=True)
    packages, res_dirs = [], []
    for aar in sorted(glob.glob(out + "/aars/*.aar")):
        name = os.path.basename(aar)[:-4]
        dst = os.path.join(aar_dir, name)
        if not os.path.isdir(dst):
            zipfile.ZipFile(aar).extractall(dst)
            if os.path.exists(dst + "/classes.jar"):
                with zipfile.ZipFile(dst + "/classes.jar") as jar:
                    jar.extractall(classes, [n for n in jar.namelist() if n.endswith(".class")])
        r_txt = dst + "/R.txt"
        if os.path.exists(r_txt) and os.path.getsize(r_txt) > 0:
            packages.append(re.search(r'package="([^"]+)"', open(dst + "/AndroidManifest.xml").read()).group(1))
        if os.path.isdir(dst + "/res"):
            copy_res(dst + "/res", os.path.join(lib_res, name))
            res_dirs.append(os.path.join(lib_res, name))
    for aar in glob.glob(out + "/aars-test/*.aar"):
        if not os.path.exists(out + "/aars/" + os.path.basename(aar)):
            with zipfile.ZipFile(zipfile.ZipFile(aar).open("classes.jar")) as jar:
                jar.extractall(out + "/test-classes", [n for n in jar.namelist() if n.endswith(".class")])
    os.makedirs(gen)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors", "-M", manifest,
           "-I", framework, "-J", gen, "-F", apk, "-S", app_res]
    for d in res_dirs:
        cmd += ["-S", d]
    cmd += ["--extra-packages", ":".join(sorted(set(packages)))]
    subprocess.run(cmd, check=True)
    sources = []
    for f in glob.glob(gen + "/**/R.java", recursive=True):
        text = open(f).read()
        # androidx.core reads the framework attr's index under this name; aapt 1 knows no lStar attr.
        m = re.search(r"public static final int ColorStateListItem_lStar\s*=\s*(\d+);", text)
        if m:
            text = text.replace(m.group(0), m.group(0) + "\n        public static final int ColorStateListItem_android_lStar = %s;" % m.group(1))
            open(f, "w").write(text)
        sources.append(f)
    app_r = gen + "/lwp/matrix/R.java"
    os.makedirs(app_gen + "/lwp/matrix")
    shutil.copy(app_r, app_gen + "/lwp/matrix/R.java")
    subprocess.run(["javac", "-nowarn", "-encoding", "UTF-8", "-d", classes] + [s for s in sources if s != app_r], check=True)
    tools = out + "/test-classes/com/android/tools"
    os.makedirs(tools, exist_ok=True)
    with open(tools + "/test_config.properties", "w") as f:
        f.write("android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=lwp.matrix\n" % (apk, manifest))
    open(stamp, "w").close()
    # The stamp takes the inputs' time from the start, so a change made during this run still counts.
    os.utime(stamp, (inputs, inputs))


main()
