"""Courseware host of the stand-in server: GET /live_ppt_html_file_v2/<date>/<name>.tar.gz packs
the courseware folder data/courseware/<name>/ into the gzip'd tar archive that the app downloads
(job 72). The app reaches this server through its host mapping, whatever host the address names.
"""
import io
import os
import tarfile

from api_server import route, ApiError

NOT_FOUND = 404


@route("/live_ppt_html_file_v2/*")
def courseware_archive(call):
    name = os.path.basename(call.path)
    if not name.endswith(".tar.gz"):
        raise ApiError(NOT_FOUND, "not a courseware archive", 404)
    folder = os.path.join(call.state.data_dir, "courseware", name[:-len(".tar.gz")])
    if not os.path.isdir(folder):
        raise ApiError(NOT_FOUND, "no such courseware", 404)
    out = io.BytesIO()
    with tarfile.open(fileobj=out, mode="w:gz", format=tarfile.USTAR_FORMAT) as tar:
        for entry in sorted(os.listdir(folder)):
            tar.add(os.path.join(folder, entry), arcname=entry)
    return out.getvalue()
