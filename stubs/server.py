#!/usr/bin/env python3
"""Stand-in server for running and testing the app here (Python 3 stdlib only, one process, HTTP on 127.0.0.1).

It is a small replacement for two servers the app talks to and that cannot be had here:
  * the account server of util/JzacServer (update check, apk download, sign-up/log-in, cloud backup/restore,
    payment confirmation), and
  * the quote server of util/StockFundsHq and the chart images of MainActivity.openStockChartAction.
Point the app at it with -Dfinance.server=http://127.0.0.1:PORT and -Dfinance.quote=http://127.0.0.1:PORT.

Start:
  python3 stubs/server.py --port 8765 --data DIR [--version 95 --verstr 3.4.54 --notes TEXT --apk FILE]
                          [--quotes FILE]
  --port 0 picks a free port; the first line printed is "listening on http://127.0.0.1:PORT".

Data folder (created if missing; read again on every request, so a test may edit it while the server runs):
  DIR/users.json             {"<phone md5>": {"pwd_md5": "...", "nickname": "...", "type": 0}, ...}
                             written on sign-up; type is the member rank (0 copper .. 3 diamond). Nothing here
                             ever raises it: a sign-up is stored as 0 and every payment is answered unpaid, so a
                             rank only changes when a test edits this file.
  DIR/backups/<phone md5>.db the user's last cloud backup, stored and returned byte for byte.

Account calls (POST, form fields urlencoded UTF-8; replies JSON with "code" (0 = ok) and "err"):
  /jzac/checkupdate  phonemd5, pwdmd5    -> code 0, version, verstr, size (apk bytes, 0 if none), content,
                                            user_type (stored type when phone and password match, else 0);
                                            code 1 when no --version was given
  /jzac/download     verstr              -> 200 the --apk file; 404 JSON error when there is none
  /jzac/sign         phonemd5, pwdmd5, nickname -> code 0, type 0, nickname; code 1 if already signed up
  /jzac/login        phonemd5, pwdmd5    -> code 0, type, nickname; code 1 on unknown phone or wrong password
  /jzac/backupsize   phonemd5, pwdmd5    -> code 0, size (bytes), date (yyyy-MM-dd HH:mm:ss); code 1 user/password,
                                            2 copper member, 3 no backup
  /jzac/backup       multipart: backup (file), phonemd5, pwdmd5 -> code 0, size, date; code 1 or 2 as above
  /jzac/restore      phonemd5, pwdmd5    -> 200 the backup file; 404 JSON error (code 1, 2 or 3 as above)
  /jzac/payment      phonemd5, orderno, sum, goods -> always code 1 "订单未支付！", type = stored type (0 if unknown)

Quote calls (GET, as StockFundsHq sends them, only the host differs):
  /list=CODE[,CODE...]    -> one line per code: var hq_str_CODE="FIELDS";   (text/javascript, UTF-8)
                             a code missing from the quotes file gets var hq_str_CODE="";  which StockFundsHq takes
                             as an unknown code (its own error path: the cached quote stays as it was)
  /newchart/KIND/n/CODE.gif -> a plain grey PNG placeholder, whatever the code

Quotes file (--quotes; read again on every request; no file = every code unknown): one quote a line,
  CODE,FIELD0,FIELD1,...     blank lines and lines starting with # are skipped. CODE is what follows "list=",
  and FIELD0,FIELD1,... is sent unchanged between the quotes. The fields StockFundsHq reads:
  stock  (CODE sh600000, sz000001, or an index like sh000001), 33 fields:
         0 name, 1 open, 2 last close, 3 current price, 4 high, 5 low, 6 bid, 7 ask, 8 volume (integer shares),
         9 turnover (yuan), 10-29 five bid/ask levels (volume, price pairs), 30 date yyyy-MM-dd, 31 time HH:mm:ss, 32 00
         e.g. sh600000,浦发银行,10.00,10.00,10.50,10.60,9.90,10.49,10.50,123456,1296288.00,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,2024-05-20,15:00:00,00
  fund   (CODE f_ + six digits): net-value fund   f_161725,name,net value,accumulated value,previous net value,yyyy-MM-dd
         money fund (field 3 empty):             f_000198,name,profit per 10000 units,7-day yield %,,yyyy-MM-dd
  Prices are decimal yuan (4 decimals at most).
"""

import argparse
import json
import os
import struct
import sys
import time
import zlib
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import parse_qs, unquote

ARGS = None


def placeholder_png(width=320, height=180, rgb=(224, 224, 224)):
    raw = b''.join(b'\x00' + bytes(rgb) * width for _ in range(height))

    def chunk(kind, data):
        body = kind + data
        return struct.pack('>I', len(data)) + body + struct.pack('>I', zlib.crc32(body) & 0xffffffff)

    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', width, height, 8, 2, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(raw)) + chunk(b'IEND', b''))


def users_file():
    return os.path.join(ARGS.data, 'users.json')


def load_users():
    try:
        with open(users_file(), encoding='utf-8') as f:
            return json.load(f)
    except FileNotFoundError:
        return {}


def save_users(users):
    tmp = users_file() + '.tmp'
    with open(tmp, 'w', encoding='utf-8') as f:
        json.dump(users, f, ensure_ascii=False, indent=1)
    os.replace(tmp, users_file())


def backup_file(phonemd5):
    return os.path.join(ARGS.data, 'backups', os.path.basename(phonemd5) + '.db')


def load_quotes():
    quotes = {}
    if ARGS.quotes:
        with open(ARGS.quotes, encoding='utf-8') as f:
            for line in f:
                line = line.strip()
                if line and not line.startswith('#'):
                    code, _, fields = line.partition(',')
                    quotes[code] = fields
    return quotes


def parse_multipart(ctype, body):
    """Form fields of a multipart/form-data body, as bytes."""
    boundary = ctype.split('boundary=', 1)[1].split(';')[0].strip().strip('"').encode('latin-1')
    fields = {}
    for part in body.split(b'--' + boundary)[1:]:
        if part.startswith(b'--'):
            break
        head, _, data = part[2:].partition(b'\r\n\r\n')
        name = None
        for line in head.split(b'\r\n'):
            if line.lower().startswith(b'content-disposition'):
                for item in line.split(b';'):
                    key, _, value = item.strip().partition(b'=')
                    if key == b'name':
                        name = value.strip(b'"').decode('utf-8')
        if name is not None:
            fields[name] = data[:-2] if data.endswith(b'\r\n') else data
    return fields


class Handler(BaseHTTPRequestHandler):

    def reply(self, status, ctype, data):
        self.send_response(status)
        self.send_header('Content-Type', ctype)
        self.send_header('Content-Length', str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def reply_json(self, obj, status=200):
        obj.setdefault('err', '')
        self.reply(status, 'application/json; charset=utf-8', json.dumps(obj, ensure_ascii=False).encode('utf-8'))

    def reply_file(self, path):
        with open(path, 'rb') as f:
            self.reply(200, 'application/octet-stream', f.read())

    # 用户与密码核对；backup 操作还要求不是青铜会员
    def member(self, form, paid):
        users = load_users()
        user = users.get(form.get('phonemd5', ''))
        if user is None or user['pwd_md5'].upper() != form.get('pwdmd5', '').upper():
            return None, {'code': 1, 'err': '手机号或密码不对！'}
        if paid and user['type'] <= 0:
            return None, {'code': 2, 'err': '您还没有注册！'}
        return user, None

    def do_GET(self):
        path = self.path
        if path.startswith('/list='):
            quotes = load_quotes()
            lines = ''
            for code in unquote(path[len('/list='):]).split(','):
                lines += 'var hq_str_%s="%s";\n' % (code, quotes.get(code, ''))
            self.reply(200, 'text/javascript; charset=utf-8', lines.encode('utf-8'))
        elif path.startswith('/newchart/'):
            self.reply(200, 'image/png', PNG)
        else:
            self.reply_json({'code': 404, 'err': 'not found: ' + path}, 404)

    def do_POST(self):
        body = self.rfile.read(int(self.headers.get('Content-Length', 0)))
        ctype = self.headers.get('Content-Type', '')
        if ctype.startswith('multipart/form-data'):
            raw = parse_multipart(ctype, body)
            form = {k: v.decode('utf-8') for k, v in raw.items() if k != 'backup'}
        else:
            raw = {}
            form = {k: v[0] for k, v in parse_qs(body.decode('utf-8'), keep_blank_values=True).items()}
        path = self.path.split('?')[0]

        if path == '/jzac/checkupdate':
            if ARGS.version is None:
                return self.reply_json({'code': 1, 'err': '服务器没有版本信息！'})
            user, _ = self.member(form, False)
            self.reply_json({'code': 0, 'version': ARGS.version,
                             'verstr': ARGS.verstr if ARGS.verstr is not None else str(ARGS.version),
                             'size': os.path.getsize(ARGS.apk) if ARGS.apk else 0, 'content': ARGS.notes,
                             'user_type': user['type'] if user else 0})
        elif path == '/jzac/download':
            if not ARGS.apk:
                return self.reply_json({'code': 1, 'err': '没有安装包！'}, 404)
            self.reply_file(ARGS.apk)
        elif path == '/jzac/sign':
            users = load_users()
            phonemd5 = form.get('phonemd5', '')
            if not phonemd5 or not form.get('pwdmd5'):
                return self.reply_json({'code': 1, 'err': '手机号和密码不能为空！'})
            if phonemd5 in users:
                return self.reply_json({'code': 1, 'err': '该手机号已注册！'})
            users[phonemd5] = {'pwd_md5': form['pwdmd5'], 'nickname': form.get('nickname', ''), 'type': 0}
            save_users(users)
            self.reply_json({'code': 0, 'type': 0, 'nickname': users[phonemd5]['nickname']})
        elif path == '/jzac/login':
            user, err = self.member(form, False)
            if err:
                return self.reply_json(err)
            self.reply_json({'code': 0, 'type': user['type'], 'nickname': user['nickname']})
        elif path == '/jzac/backupsize':
            user, err = self.member(form, True)
            if err:
                return self.reply_json(err)
            fn = backup_file(form['phonemd5'])
            if not os.path.exists(fn):
                return self.reply_json({'code': 3, 'err': '没有网络备份！'})
            self.reply_json({'code': 0, 'size': os.path.getsize(fn),
                             'date': time.strftime('%Y-%m-%d %H:%M:%S', time.localtime(os.path.getmtime(fn)))})
        elif path == '/jzac/backup':
            user, err = self.member(form, True)
            if err:
                return self.reply_json(err)
            if 'backup' not in raw:
                return self.reply_json({'code': 4, 'err': '没有收到备份文件！'})
            fn = backup_file(form['phonemd5'])
            os.makedirs(os.path.dirname(fn), exist_ok=True)
            with open(fn + '.tmp', 'wb') as f:
                f.write(raw['backup'])
            os.replace(fn + '.tmp', fn)
            self.reply_json({'code': 0, 'size': os.path.getsize(fn),
                             'date': time.strftime('%Y-%m-%d %H:%M:%S', time.localtime(os.path.getmtime(fn)))})
        elif path == '/jzac/restore':
            user, err = self.member(form, True)
            if err:
                return self.reply_json(err, 404)
            fn = backup_file(form['phonemd5'])
            if not os.path.exists(fn):
                return self.reply_json({'code': 3, 'err': '没有网络备份！'}, 404)
            self.reply_file(fn)
        elif path == '/jzac/payment':
            user = load_users().get(form.get('phonemd5', ''))
            self.reply_json({'code': 1, 'type': user['type'] if user else 0, 'err': '订单未支付！'})
        else:
            self.reply_json({'code': 404, 'err': 'not found: ' + path}, 404)


PNG = placeholder_png()


def main():
    global ARGS
    p = argparse.ArgumentParser(description='Stand-in account and quote server (see the top of this file).')
    p.add_argument('--port', type=int, default=8765)
    p.add_argument('--data', required=True, help='data folder: users.json and backups/')
    p.add_argument('--version', type=int, help='version number the update check answers')
    p.add_argument('--verstr', help='version text (default: the number)')
    p.add_argument('--notes', default='', help='upgrade notes the update check answers')
    p.add_argument('--apk', help='apk file served by /jzac/download')
    p.add_argument('--quotes', help='quotes file (format at the top of this file)')
    ARGS = p.parse_args()
    os.makedirs(os.path.join(ARGS.data, 'backups'), exist_ok=True)
    server = HTTPServer(('127.0.0.1', ARGS.port), Handler)
    print('listening on http://127.0.0.1:%d' % server.server_address[1], flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == '__main__':
    main()
