package app.core;

import com.github.megatronking.stringfog.xor.StringFogImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 文本分割器2
 * 用于将一段文本分割成多个条目
 */
public abstract class TextSegmenter2 {
    public static volatile Set dictionary = AccessLevel.emptySet;

    /**
     * 分割文本为条目列表
     * @param input 输入文本
     * @return 条目列表
     */
    public static List segment(String input) {
        List<String> base;
        List<String> items;
        
        // 检查规范化后的文本是否为空
        Strings.decrypt(new byte[]{}, new byte[]{});
        String normalized = BetTextParser.normalizeBetText(StringUtils.trim(input).toString());
        if (normalized.length() == 0) {
            return EmptyLists.empty;
        }

        // 进一步规范化文本
        Strings.decrypt(new byte[]{}, new byte[]{});
        String cleaned = BetTextParser.normalizeWhitespace(
            BetTextParser.normalizeBetText(normalized)
        );

        ArrayList intermediate = new ArrayList();
        items = intermediate;
        
        // 第一层分割
        // a bet ends at its amount (各N, 每N, =N); what follows it on the line is the next bet
        for (String part : cleaned.split("(?<=[各每=]\\d{1,9})\\s+")) {
            String trimmedPart = AppUtils.requireTrimmed(new byte[]{}, new byte[]{}, part, part);
            List<String> segments;
            
            if (trimmedPart.length() == 0) {
                segments = EmptyLists.empty;
            } else {
                // 按词表匹配位置分割
                List<String> subList = new ArrayList();
                List<String> numerals = (List<String>) BetTextParser.lazyNumerals.get();
                byte[] key = new byte[]{(byte) 127};
                String regex = AppUtils.appendTwo("(?:", CollectionUtils2.joinWith(
                    numerals, 
                    "|", 
                    new TextNormalizer(7), 
                    30
                ), ")");
                
                MultiIterable multiIterable = TextPattern.compileWith(new TextPattern(regex), trimmedPart);
                MatchIterator matchIterator = new MatchIterator(multiIterable);
                
                int lastIndex = 0;
                while (matchIterator.hasNext()) {
                    int start = ((MatchResult) matchIterator.next()).range().start;
                    if (start > lastIndex) {
                        char prevChar = start > 0 ? trimmedPart.charAt(start - 1) : '\u0000';
                        if (prevChar != '\u0000' && !ListUtils.isSeparatorChar(prevChar)) {
                            byte[] separatorKey = new byte[]{};
                            if (!StringUtils.containsChar(
                                "0123456789", 
                                prevChar
                            )) {
                                continue;
                            }
                        }
                        String segment = trimmedPart.substring(lastIndex, start);
                        // a piece with no digits but those of its start words (马, 3尾) is no bet of its own
                        if (!segment.replaceAll(regex, "").matches("(?s).*\\d.*")) {
                            continue;
                        }
                        String trimmedSegment = AppUtils.decryptTrimmed(new byte[]{}, new byte[]{}, segment);
                        if (trimmedSegment.length() > 0) {
                            subList.add(trimmedSegment);
                        }
                        lastIndex = start;
                    }
                }
                
                String lastSegment = trimmedPart.substring(lastIndex);
                String trimmedLastSegment = AppUtils.decryptTrimmed(new byte[]{}, new byte[]{}, lastSegment);
                if (trimmedLastSegment.length() > 0) {
                    subList.add(trimmedLastSegment);
                }
                
                if (subList.isEmpty()) {
                    subList = ListUtils.split(trimmedPart);
                }
                segments = subList;
            }

            // 第二层分割
            for (String segment : segments) {
                String trimmedSegment = AppUtils.requireTrimmed(new byte[]{}, new byte[]{}, segment, segment);
                List<String> parts;
                
                if (trimmedSegment.length() == 0) {
                    parts = EmptyLists.empty;
                } else {
                    // 按单位词表的匹配位置分割
                    Iterable tokens = TextNormalizer2.unitWordList;
                    List nonEmptyTokens = new ArrayList();
                    for (Object token : tokens) {
                        if (((String) token).length() > 0) {
                            nonEmptyTokens.add(token);
                        }
                    }
                    List finalParts = new ArrayList();
                    byte[] dashKey = new byte[]{(byte) -48};
                    Pattern pattern = Pattern.compile(
                        "(?:" + CollectionUtils2.joinWith(
                            CollectionUtils2.mapAll(
                                CollectionUtils2.distinct(
                                    CollectionUtils2.copyOf(nonEmptyTokens)
                                ),
                                new ListMapper(14)
                            ),
                            "|",
                            new TextNormalizer(6),
                            30
                        ) + ")"
                    );
                    
                    int searchIndex = 0;
                    int currentPos = 0;
                    while (currentPos < trimmedSegment.length()) {
                        Matcher matcher = pattern.matcher(trimmedSegment);
                        matcher.getClass();
                        MatchResult matchResult = EntryQueries.findMatch(matcher, currentPos, trimmedSegment);
                        if (matchResult == null) break;
                        
                        currentPos = matchResult.range().end + 1;
                        String remaining = trimmedSegment.substring(currentPos);
                        Strings.decrypt(new byte[]{}, new byte[]{});
                        
                        if (StringUtils.trim(remaining).toString().length() == 0) {
                            currentPos = matchResult.range().start + 1;
                            continue;
                        }
                        
                        String piece = trimmedSegment.substring(searchIndex, currentPos);
                        String trimmedPiece = AppUtils.decryptTrimmed(new byte[]{}, new byte[]{}, piece);
                        if (trimmedPiece.length() > 0) {
                            finalParts.add(trimmedPiece);
                        }
                        searchIndex = currentPos;
                    }
                    
                    String remaining = trimmedSegment.substring(searchIndex);
                    String trimmedRemaining = AppUtils.decryptTrimmed(new byte[]{}, new byte[]{}, remaining);
                    if (trimmedRemaining.length() > 0) {
                        finalParts.add(trimmedRemaining);
                    }
                    
                    if (finalParts.isEmpty()) {
                        finalParts = ListUtils.split(trimmedSegment);
                    }
                    parts = finalParts;
                }

                // 收集分割结果
                for (String item : parts) {
                    String trimmed = StringUtils.trim(item).toString();
                    if (trimmed.length() > 0) {
                        items.add(trimmed);
                    }
                }
            }
        }

        // 如果分割结果为空，则使用整段文本
        if (items.isEmpty()) {
            items = ListUtils.split(normalized);
        }

        // 如果分割结果只有一项，尝试进一步分割
        if (items.size() <= 1) {
            String onlyItem = CollectionUtils2.first(items);
            Set words = dictionary;
            
            if (words.isEmpty()) {
                Iterable tokens = ListUtils.split(StringUtils.trim(onlyItem).toString());
                base = new ArrayList();
                for (Object token : tokens) {
                    if (((String) token).length() > 0) {
                        base.add((String) token);
                    }
                }
            } else {
                List<String> subParts;
                String trimmedText = StringUtils.trim(onlyItem).toString();
                byte[] regexKey = new byte[]{};
                Pattern itemPattern = Pattern.compile(Strings.fog.decrypt(regexKey, new byte[]{}));
                Matcher matcher = itemPattern.matcher(trimmedText);
                
                if (!matcher.find()) {
                    subParts = ListUtils.split(trimmedText.toString());
                } else {
                    ArrayList splitParts = new ArrayList(10);
                    int start = 0;
                    while (true) {
                        splitParts.add(trimmedText.subSequence(start, matcher.start()).toString());
                        start = matcher.end();
                        if (!matcher.find()) break;
                    }
                    splitParts.add(trimmedText.subSequence(start, trimmedText.length()).toString());
                    subParts = splitParts;
                }
                
                List<String> filteredParts = new ArrayList();
                for (Object part : subParts) {
                    if (((String) part).length() > 0) {
                        filteredParts.add((String) part);
                    }
                }
                
                if (filteredParts.size() <= 2) {
                    Iterable tokens = ListUtils.split(StringUtils.trim(onlyItem).toString());
                    base = new ArrayList();
                    for (Object token : tokens) {
                        if (((String) token).length() > 0) {
                            base.add((String) token);
                        }
                    }
                } else {
                    // 从每个位置起合并尽可能多的连续片段，使其与词典条目一致
                    List mergedParts = new ArrayList();
                    int i = 0;
                    while (i < filteredParts.size()) {
                        int matchedEnd = -1;
                        int j = i;
                        while (j < filteredParts.size()) {
                            int nextIndex = j + 1;
                            String candidate = StringUtils.trim(
                                CollectionUtils2.joinWith(
                                    filteredParts.subList(i, nextIndex),
                                    " ",
                                    null,
                                    62
                                )
                            ).toString().toLowerCase(Locale.ROOT);
                            Strings.decrypt(new byte[]{}, new byte[]{});
                            StringFogImpl fog = Strings.fog;
                            Pattern firstPattern = Pattern.compile(fog.decrypt(new byte[]{}, new byte[]{}));
                            String replaced = firstPattern.matcher(candidate)
                                    .replaceAll(fog.decrypt(new byte[]{}, new byte[]{}));
                            Pattern secondPattern = Pattern.compile(fog.decrypt(new byte[]{}, new byte[]{}));
                            String spaced = secondPattern.matcher(replaced).replaceAll(" ");
                            String candidateKey = StringReplacer.replace(StringUtils.trim(spaced).toString(), " ", "");
                            if (candidateKey.length() > 48) {
                                candidateKey = StringUtils.take(candidateKey, 48);
                            }
                            if (words.contains(candidateKey)) {
                                matchedEnd = j;
                            }
                            j = nextIndex;
                        }
                        
                        if (matchedEnd >= i) {
                            j = matchedEnd + 1;
                            mergedParts.add(CollectionUtils2.joinWith(
                                filteredParts.subList(i, j), " ", null, 62));
                            i = j;
                        } else {
                            mergedParts.add(filteredParts.get(i));
                            i++;
                        }
                    }
                    
                    ArrayList<String> finalMerged = new ArrayList(
                        CollectionUtils.partition(mergedParts, 10)
                    );
                    for (Object part : mergedParts) {
                        AppUtils.addTrimmed((String) part, finalMerged);
                    }
                    
                    List<String> result = new ArrayList();
                    for (Object part : finalMerged) {
                        if (((String) part).length() > 0) {
                            result.add((String) part);
                        }
                    }
                    base = result;
                }
            }
            
            if (base.size() > 1) {
                return base;
            }
        }
        return items;
    }
}
