#!/usr/bin/env python3
"""Points a jar's android.support references at their AndroidX classes (what Jetifier does).

ARouter 1.5.2 was built against the support library: its API calls
android.support.v4.app.ActivityCompat and checks for android.support.v4.app.Fragment, and its
annotation processor looks that Fragment up by name. The class-file constant pools are rewritten
in place, so the jar's code is unchanged otherwise.

usage: jetify.py IN.jar OUT.jar
"""
import struct
import sys
import zipfile

MAP = [
    ("android/support/v4/app/ActivityCompat", "androidx/core/app/ActivityCompat"),
    ("android/support/v4/app/ActivityOptionsCompat", "androidx/core/app/ActivityOptionsCompat"),
    ("android/support/v4/app/Fragment", "androidx/fragment/app/Fragment"),
    ("android.support.v4.app.Fragment", "androidx.fragment.app.Fragment"),
]


def rewrite(data):
    if data[:4] != b"\xca\xfe\xba\xbe":
        return data
    count = struct.unpack(">H", data[8:10])[0]
    out, pos, i = [data[:10]], 10, 1
    while i < count:
        tag = data[pos]
        if tag == 1:
            size = struct.unpack(">H", data[pos + 1:pos + 3])[0]
            text = data[pos + 3:pos + 3 + size]
            for old, new in MAP:
                text = text.replace(old.encode(), new.encode())
            out.append(b"\x01" + struct.pack(">H", len(text)) + text)
            pos += 3 + size
        else:
            size = {3: 5, 4: 5, 5: 9, 6: 9, 7: 3, 8: 3, 9: 5, 10: 5, 11: 5, 12: 5, 15: 4, 16: 3,
                    17: 5, 18: 5, 19: 3, 20: 3}[tag]
            out.append(data[pos:pos + size])
            pos += size
            if tag in (5, 6):  # long and double take two slots
                i += 1
        i += 1
    out.append(data[pos:])
    return b"".join(out)


def main(src, dst):
    with zipfile.ZipFile(src) as zin, zipfile.ZipFile(dst, "w", zipfile.ZIP_DEFLATED) as zout:
        for item in zin.infolist():
            data = zin.read(item.filename)
            if item.filename.endswith(".class"):
                data = rewrite(data)
            zout.writestr(item, data)


if __name__ == "__main__":
    main(sys.argv[1], sys.argv[2])
