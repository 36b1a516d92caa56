#!/bin/sh
# Stand-in for Windows' command.com /c on this machine: del F, copy A B, and ftp -v -s:SCRIPT HOST, which runs
# a Windows ftp script (its login lines, then get NAME lines, then bye) against HOST through curl. HOST is looked
# up in stubs/hosts, the file that jdk.net.hosts.file names for the program. Each file is fetched under a
# temporary name and then renamed, as the program reads it as soon as it exists.
[ "$1" = /c ] && shift
case "$1" in
del) rm -f "$2" ;;
copy) cp "$2" "$3" ;;
ftp)
    for word in "$@"; do case "$word" in -s:*) script=${word#-s:} ;; ftp|-*) ;; *) host=$word ;; esac; done
    address=$(awk -v host="$host" '$2 == host { print $1; exit }' "$(dirname "$0")/../hosts")
    tr -d '\r' < "$script" | {
        read -r user; read -r password
        while read -r command name rest; do
            case "$command" in
            get) curl -s -u "$user:$password" -o "$name.part" "ftp://${address:-$host}/$name" && mv "$name.part" "$name" ;;
            bye|quit) break ;;
            esac
        done
    } ;;
*) echo "command.com stand-in: $1 is not done here" >&2; exit 1 ;;
esac
